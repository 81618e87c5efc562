package com.xe.xface.core.adapter;

import com.xe.xface.core.XElement;
import com.xe.xface.core.XFace;
import com.xe.xface.core.XTree;
import com.xe.xface.core.event.ElementEvent;
import com.xe.xface.core.event.ElementEventListener;
import com.xe.xface.core.model.tree.XTreeModel;

/**
 * Sets the parent enabled state based on whether an item on a tree
 * is selected.
 */
public class SelectedTreeEnabledAdapter extends XAbstractAdapter
{
	public SelectedTreeEnabledAdapter()
	{
	    // TREE_SELECTION_CHANGED triggers a re-check. initPeer also re-checks on the tree model's
	    // MODEL_DATA_UPDATED.
	    setElementEventIds(new int[] { XFace.TREE_SELECTION_CHANGED });
	}
	
	/**
	 * Additionally listens to the tree's model for changes.
	 */
	public void initPeer()
	{
		super.initPeer();

		// Need to listen to the tree model for changes
		xelement = findElement(element);
		XTree vTree = (XTree)xelement;
		XTreeModel vModel = vTree.getModel();
		vModel.addElementEventListener(new ElementEventListener() {
		    public void handleElementEvent(ElementEvent aEvent)
		    {
                // Shares inUpdate with the other listeners, so a model event raised during another
                // handler is dropped.
                if (!inUpdate)
                {
                	inUpdate = true;
		            if (aEvent.getEventId() == XFace.MODEL_DATA_UPDATED)
		            {
		                SelectedTreeEnabledAdapter.this.handleElementEvent(aEvent);
		            }
                	inUpdate = false;
                }
		    }
		});
    }

	/**
	 * Enables the parent only while a tree item is selected.
	 */
	public void handleElementEvent(ElementEvent aElementEvent)
	{
		// Get the parent so we can set it's enabled state.
		XElement vParent = getParent();

		// Disable the parent if nothing is selected in the tree.
		XTree vTree = (XTree)xelement;
		Object vSelection = vTree.getSelectedObject();
		// The parent is enabled exactly when getSelectedObject is not null.
		boolean vStatus = vSelection != null;
		
		// Ok, we think we may know what the status is.  Check the
		// parent and see if it matches.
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
