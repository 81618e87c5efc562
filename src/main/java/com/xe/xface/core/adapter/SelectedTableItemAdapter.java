package com.xe.xface.core.adapter;

import com.xe.xface.core.XFace;
import com.xe.xface.core.XList;
import com.xe.xface.core.event.ElementEvent;
import com.xe.xface.core.model.AbstractModel;
import com.xe.xface.core.model.table.TableEvent;

/**
 * Use the SelectedTableItemAdapter to set/change a model property for a data model -- the  
 * property is set based on the currently selected row/selection of a list element.
 */
public class SelectedTableItemAdapter extends XAbstractAdapter
{
	/**
	 * Constructor
	 */
	public SelectedTableItemAdapter()
	{
		// The parent model's MODEL_PROPERTY_UPDATED re-syncs the list's model, and the list's
		// LIST_SELECTION_CHANGED pushes the selection into the parent.
		setParentEventIds(new int[] { XFace.MODEL_PROPERTY_UPDATED });
		setElementEventIds(new int[] { XFace.LIST_SELECTION_CHANGED });
	}
	
	/**
	 * When fired, the SelectedTableItemAdapter will look at the user interface
	 * to determine which item has been selected in the table, and then it will 
	 * change the state of the parent model data model to reflect such and 
	 * broadcast the new model data change to the UI.
	 */
	public void handleElementEvent(ElementEvent aElementEvent)
	{
		// When the model property is set
		XList vTable  = (XList)xelement;
		int vRow      = vTable.getSelectedRow();
		Object vObject = null;
		// When nothing is selected, the parent's data is set to null rather than keeping the old
		// object.
		if (vRow >= 0)
		{
			vObject = vTable.getModel().getObject(vRow);
		}
        ((AbstractModel) getParent()).setData(vObject);
	}

    /**
     * When fired the SelectedTableItemAdapter will look at the data model
     * to see what's currently being set in the model so that it can change
     * the selection on the table -- the table is selected based on the 
     * currently set data model property.
     */
	public void handleParentEvent(ElementEvent aElementEvent)
	{
		// When the model property is set
		XList  vTable = (XList)xelement;
		int     vRow  = vTable.getSelectedRow();
		
		// Broadcasts the list's own current selection to the list's model as a TableEvent with id
		// ITEM_UPDATED. The parent model is not read, and row -1 is passed through unchanged.
		TableEvent vEvent = new TableEvent(XFace.ITEM_UPDATED, vTable.getModel(), vRow);
        vTable.getModel().broadcastElementEvent(vEvent);
	}
}
