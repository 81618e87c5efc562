package com.xe.xface.core.adapter;

import com.xe.xface.core.XElement;
import com.xe.xface.core.XFace;
import com.xe.xface.core.XList;
import com.xe.xface.core.event.ElementEvent;
import com.xe.xface.core.model.table.XTableModel;

/**
 * Use the SelectedListDeleteAdapter to delete the selected (single) row from a list element.
 */
public class SelectedListDeleteAdapter extends XAbstractAdapter
{
	/**
	 * Decides which side carries the trigger event. When the parent is an XList, the list itself
	 * carries it; otherwise the parent does, and xelement must then be the list.
	 */
	boolean                parentIsList = true;
    private String         event;

    public String getEvent()
    {
        return event;
    }

    /**
     * Based on the prescribed event id or string, this adapter will
     * delete the selected row of the list's model.  The event
     * comes from the list if it is the parent, otherwise from the parent.
     */
    public void setEvent(String aEvent)
    {
        event = aEvent;

        // Get the various ids
        int[] vIds   = XAbstractAdapter.getEventIds(event);
        // Ids are routed by parentIsList as it stands at this moment. setParent must therefore run
        // before setEvent, or a non-list parent gets the ids on the element side.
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
     * the XList component) to delete the selected row/object.
     */
    public void handleElementEvent(ElementEvent aElementEvent)
    {
    	// Is the list the parent of this action?
    	if (parentIsList)
    	{
	        XList vList = (XList)getParent();
	        removeSelectedRow(vList);
    	}
    }

    /**
     * When fired, this will cause the table model for prescribed element (i.e., 
     * the XList component) to delete the selected row/object.
     */
    public void handleParentEvent(ElementEvent aElementEvent)
    {
        if (!parentIsList)
        {
	        // xelement is resolved in initPeer and must be an XList, or this cast throws.
	        XList vList = (XList)xelement;     
	        removeSelectedRow(vList);
        }
    }
    
    /**
     * Method to remove the list's selection; i.e., tells the model to delete
     * the selected row.
     */
    private void removeSelectedRow(XList aList)
    {
        XTableModel vModel = aList.getModel();
        // A negative row means nothing is selected, and the model is left untouched.
        int vRow = aList.getSelectedRow();
        if (vRow >= 0)
        {
            vModel.removeObject(vRow);
        }
    }
}
