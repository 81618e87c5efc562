package com.xe.xface.core.adapter;

import com.xe.xface.core.XElement;
import com.xe.xface.core.XFace;
import com.xe.xface.core.XList;
import com.xe.xface.core.event.ElementEvent;
import com.xe.xface.core.event.ElementEventListener;
import com.xe.xface.core.model.table.XTableModel;

/**
 * Sets the parent enabled state based on the selection and contents of a list.
 */
public class SelectedListEnabledAdapter extends XAbstractAdapter
{
	public static final int SINGLE         = 0;
	public static final int MULTIPLE       = 1;
	public static final int BOTH           = 2;
	public static final int EXISTS         = 3;
	/**
	 * The values are not in declaration order. Only equality checks use them, so their order has
	 * no meaning.
	 */
	public static final int DOES_NOT_EXIST = 6;
	public static final int NOT_FIRST      = 4;
	public static final int NOT_LAST       = 5;

	/**
	 * Stays SINGLE (0) if setSelection is never called.
	 */
	private int            selectionType;
	
	/**
	 * Constructor
	 */
	public SelectedListEnabledAdapter()
	{
	    setElementEventIds(new int[] { XFace.LIST_SELECTION_CHANGED });
	}

	/**
	 * Allows you to set the selection type -- this can be one of: single selection (default),
	 * multiple selection, both, enabled when rows exist, enabled when no rows exist,
	 * disabled for first row, or disabled for last row.
	 * Defaults to single.
	 */
	public void setSelection(String aSelection)
	{
		// Unrecognised strings, including "single", fall back to SINGLE. A null string throws
		// NullPointerException.
		if (aSelection.equalsIgnoreCase("multiple"))
		{
			selectionType = MULTIPLE;
		}
		else
		if (aSelection.equalsIgnoreCase("both"))
		{
			selectionType = BOTH;
		}
		else
		if (aSelection.equalsIgnoreCase("exists"))
		{
			selectionType = EXISTS;
		}
		else
		if (aSelection.equalsIgnoreCase("does_not_exist"))
		{
			selectionType = DOES_NOT_EXIST;
		}
		else
		if (aSelection.equalsIgnoreCase("not_first"))
		{
			selectionType = NOT_FIRST;
		}
		else
		if (aSelection.equalsIgnoreCase("not_last"))
		{
			selectionType = NOT_LAST;
		}
		else
		{
			selectionType = SINGLE;
		}
	}

	/**
	 * Additionally listens to the list's table model for changes.
	 */
	public void initPeer()
	{
		// super.initPeer already sets xelement and registers the LIST_SELECTION_CHANGED listener. The
		// lookup is repeated here so the list's model can also be watched for MODEL_DATA_UPDATED.
		super.initPeer();

		// Need to listen to the table model for changes
		xelement = findElement(element);
		XList vList = (XList)xelement;
		XTableModel vModel = vList.getModel();
		vModel.addElementEventListener(new ElementEventListener() {
		    public void handleElementEvent(ElementEvent aEvent)
		    {
                // Shares inUpdate with the element and parent listeners. A model event raised
                // while the adapter is already handling one is dropped rather than re-entered.
                if (!inUpdate)
                {
                	inUpdate = true;
		            if (aEvent.getEventId() == XFace.MODEL_DATA_UPDATED)
		            {
		                SelectedListEnabledAdapter.this.handleElementEvent(aEvent);
		            }
                	inUpdate = false;
                }
		    }
		});
    }

	/**
	 * Enables or disables the parent according to the selection type.
	 */
	public void handleElementEvent(ElementEvent aElementEvent)
	{
		// Get the bound element so we can look at it's selection
		XList vTable = (XList)xelement;
		XTableModel vModel = vTable.getModel();
		XElement vParent = getParent();

		// If what we are referencing is a list, then disable the parent if
		// the list is empty.
		boolean vStatus = false;
		if (selectionType == EXISTS)
		{
			// Are there any rows in the table?
			if (vModel.getRows() > 0)
			{
				vStatus = true;
			}
		}
		else if (selectionType == DOES_NOT_EXIST)
		{
			// OK, we want to enable only if there are no rows in the list
			if (vModel.getRows() == 0)
			{
				vStatus = true;
			}
		}
		else if (selectionType == NOT_FIRST)
		{
			if (vModel.getRows() == 0)
			{
				vStatus = false;
			}
			else
			{
				// Get the row
				int vSelection = vTable.getSelectedRow();
				// With NOT_FIRST, row 0 and no selection (-1) both disable. For example, selecting
				// row 2 enables.
				if (vSelection < 1)
				{
					vStatus = false;
				}
				else
				{
					vStatus = true;
				}
			}
		}
		else if (selectionType == NOT_LAST)
		{
			// Grab the number of rows
			int vRows = vModel.getRows();

			// Check for empty list
			if (vRows == 0)
			{
				vStatus = false;
			}
			else
			{
				// Get the row on tbe list
				int vSelection = vTable.getSelectedRow();
				// With NOT_LAST and 5 rows, row 4 or no selection disables, while rows 0 to 3
				// enable.
				if (vSelection < 0 || vSelection == vRows - 1)
				{
					vStatus = false;
				}
				else
				{
					vStatus = true;
				}
			}
		}
		else
		{
			int vRow = vTable.getSelectedRow();
			if (vRow < 0)
			{
				vStatus = false;
			}
			else
			{
				// SINGLE, MULTIPLE and BOTH all reach this branch and behave alike. The parent is
				// enabled only when a row is selected and that row holds a non-null object.
				Object vObject = vTable.getModel().getObject(vRow);
				if (vObject == null)
				{
					vStatus = false;
				}
				else
				{
					vStatus = true;
				}
			}
		}

		// setEnabled is called only when the state actually changes.
		if (vStatus != vParent.isEnabled())
		{
			vParent.setEnabled(vStatus);
		}
	}

	/**
	 * Does nothing.
	 */
	public void handleParentEvent(ElementEvent aElementEvent)
	{
		// Do nothing
	}
}
