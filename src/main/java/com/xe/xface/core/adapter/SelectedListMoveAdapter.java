package com.xe.xface.core.adapter;

import com.xe.xface.core.XElement;
import com.xe.xface.core.XFace;
import com.xe.xface.core.XList;
import com.xe.xface.core.event.ElementEvent;
import com.xe.xface.core.model.table.XTableModel;

/**
 * Use the SelectedListMoveAdapter to move the selected row of a list element
 * up or down.
 *  
 */
public class SelectedListMoveAdapter extends XAbstractAdapter
{
	/**
	 * Representation for moving the selected row in list to an upward 
	 * direction.
	 */
	public final static int UP = 0;
	
	/**
	 * Representation for moving the selected row in list to a downward 
	 * direction.
	 */
	public final static int DOWN = 1;
    
    /**
     * Stays UP (0) when setDirection is never called. Unknown strings leave the current value
     * unchanged.
     */
    private int            directionType;
	boolean                parentIsList = true;
    private String         event;

    public String getEvent()
    {
        return event;
    }

    /**
     * Based on the prescribed event id or string, this adapter will
     * cause either an UP move or DOWN move on a prescribed model.  The event
     * can come from the XList model is necessary.
     */
    public void setEvent(String aEvent)
    {
        event = aEvent;

        // Get the various ids
        int[] vIds   = XAbstractAdapter.getEventIds(event);
        // Ids are routed by parentIsList as it stands at this moment, so setParent must run before
        // setEvent.
        if (parentIsList)
        {
            setElementEventIds(vIds);
        }
        else
        {
            setParentEventIds(vIds);
        }
    }

	/** 
	 * Lets you set the direction -- i.e., UP or DOWN.
	 */
	public void setDirection(String aDirection)
	{
		if ("up".equalsIgnoreCase(aDirection))
		{
			directionType = UP;
		}
		else
		if ("down".equalsIgnoreCase(aDirection))
		{
			directionType = DOWN;
		}
	}
    
    /**
     * Overriding to set the parent's class.
     */
    public void setParent(XElement aParent)
    {
    	super.setParent(aParent);
    	
        // Is this parent a list?
        if (!(aParent instanceof XList))
        {
        	parentIsList = false;
        	// Until setEvent runs, the trigger id is CLICKED on whichever side carries the event.
        	setParentEventIds(new int[] { XFace.CLICKED });
        }
        else
        {
	        setElementEventIds(new int[] { XFace.CLICKED });
        }
    }
    
    /**
     * When fired, this will cause the table model for prescribed element (i.e., 
     * the XList component) to move the item represented by the selected row
     * based on the prescribed "type".
     */
    public void handleElementEvent(ElementEvent aElementEvent)
    {
    	// Is the list the parent of this action?
    	if (parentIsList)
    	{
	        XList vList = (XList)getParent();
			handleMove(vList);
    	}
    }

    /**
     * When fired, this will cause the table model for prescribed element (i.e., 
     * the XList component) to move the selected row/object.
     */
    public void handleParentEvent(ElementEvent aElementEvent)
    {
        if (!parentIsList)
        {
	        XList vList = (XList)xelement;   
			handleMove(vList);
        }
    }
    
    /**
     * Method to perform the move function from within the table's model.
     */
    private void handleMove(XList aList)
    {
        XTableModel vModel = aList.getModel();
        // The row is passed on unchecked, including -1. The selection moves only when the model
        // reports that the move happened.
        int vRow = aList.getSelectedRow();
		if (directionType == UP)
		{
			if (vModel.moveUp(vRow))
			{
				// The selection follows the moved item. For example, moving row 3 up selects row
				// 2, and moving it down selects row 4.
				aList.setSelection(vRow - 1);
			}
		}
		else
		if (directionType == DOWN)
		{
			if (vModel.moveDown(vRow))
			{
				aList.setSelection(vRow + 1);
			}
		}
    }
}
