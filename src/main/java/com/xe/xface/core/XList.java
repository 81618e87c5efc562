package com.xe.xface.core;

import com.xe.xface.core.model.table.XTableModel;

import java.util.Iterator;

/**
 * A list whose rows come from its XTableModel child. A toolkit provides the concrete class.
 */
public abstract class XList extends XContainer
{
    /**
     * @return the first XTableModel child, or null.
     */
    public XTableModel getModel()
    {
        for (Iterator i = getChildren().iterator(); i.hasNext();)
        {
            Object vChild = i.next();
            if (vChild instanceof XTableModel)
            {
                return (XTableModel) vChild;
            }
        }
        return null;
    }

    /**
     * @return the selected row, or -1.
     */
    public abstract int getSelectedRow();

    /**
     * Selects a row.
     */
    public abstract void setSelection(int aRow);
}
