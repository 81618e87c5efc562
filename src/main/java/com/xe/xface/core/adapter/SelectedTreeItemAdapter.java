package com.xe.xface.core.adapter;

import com.xe.xface.core.XFace;
import com.xe.xface.core.XTree;
import com.xe.xface.core.event.ElementEvent;
import com.xe.xface.core.model.data.XDataModel;
import com.xe.xface.core.model.tree.TreeEvent;

/**
 * Use the SelectedTreeItemAdapter to map/bind a data model property to a selection on 
 * a tree component.
 */
public class SelectedTreeItemAdapter extends XAbstractAdapter
{
	/**
	 * Constructor
	 */
	public SelectedTreeItemAdapter()
	{
		setParentEventIds(new int[] { XFace.MODEL_PROPERTY_UPDATED });
		setElementEventIds(new int[] { XFace.TREE_SELECTION_CHANGED });
	}

	/**
	 * When a node is selected on the tree, we need to map the 
	 * data object that lives within that node to the parent
	 * model
	 */
	public void handleElementEvent(ElementEvent aElementEvent)
	{
		// When the model property is set
		XTree vTree       = (XTree)xelement;
		Object vObject     = vTree.getSelectedObject();
		// The parent must be an XDataModel. With no selection, its data is set to null.
		XDataModel vModel  = (XDataModel) getParent();
        vModel.setData(vObject);
	}

	/**
	 * When fired the SelectedTreeItemAdapter will look at the data model
	 * to see what's currently being set in the model so that it can change
	 * the selection on the tree -- the tree is selected based on the
	 * currently set data model property.
	 */
	public void handleParentEvent(ElementEvent aElementEvent)
	{
		// When the model property is set
		XTree  vTree       = (XTree)xelement;
		Object vObject     = vTree.getSelectedObject();
		// Broadcasts the tree's own current selection as a TreeEvent with id TREE_NODE_UPDATED to
		// the tree's model. The parent model's data is not read.
		TreeEvent vEvent   = new TreeEvent(XFace.TREE_NODE_UPDATED, vTree.getModel(), vObject);
        vTree.getModel().broadcastElementEvent(vEvent);
	}
}
