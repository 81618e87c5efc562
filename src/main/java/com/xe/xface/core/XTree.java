package com.xe.xface.core;

import com.xe.xface.core.model.tree.XTreeModel;

import java.util.Iterator;

/**
 * A tree whose nodes come from its XTreeModel child. A toolkit provides the concrete class.
 */
public abstract class XTree extends XContainer
{
    /**
     * @return the first XTreeModel child, or null.
     */
    public XTreeModel getModel()
    {
        for (Iterator i = getChildren().iterator(); i.hasNext();)
        {
            Object vChild = i.next();
            if (vChild instanceof XTreeModel)
            {
                return (XTreeModel) vChild;
            }
        }
        return null;
    }

    /**
     * @return the selected node, or null.
     */
    public abstract Object getSelectedObject();
}
