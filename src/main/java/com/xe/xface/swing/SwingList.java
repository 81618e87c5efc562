/*
 * Shows the rows of the XTableModel that getModel returns in a single-selection JList inside a
 * scroll pane, and the scroll pane is the peer. The inner RowModel is both the JList's data and a
 * listener on the table model. Once the model arrives through addChild, RowModel turns model
 * events into Swing list-data events, while user selections go back out as element events.
 * initPeer has to run before the model child is added, because the replayed data update clears the
 * JList's selection.
 */
package com.xe.xface.swing;

import com.xe.xface.core.XElement;
import com.xe.xface.core.XFace;
import com.xe.xface.core.XList;
import com.xe.xface.core.event.ElementEvent;
import com.xe.xface.core.event.ElementEventListener;
import com.xe.xface.core.model.AbstractModel;
import com.xe.xface.core.model.table.TableEvent;
import com.xe.xface.core.model.table.XTableModel;

import javax.swing.AbstractListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A list showing one property of each row of its XTableModel child. A selection broadcasts
 * XFace.LIST_SELECTION_CHANGED.
 */
public class SwingList extends XList
{
    private JList list;
    private JScrollPane scrollPane;
    /**
     * Created with the element, so it exists before both the JList and the model; it answers 0
     * rows until a model is there.
     */
    private RowModel rowModel = new RowModel();
    private String property;

    /**
     * The rows of the table model as the list shows them.
     */
    private class RowModel extends AbstractListModel implements ElementEventListener
    {
        public int getSize()
        {
            XTableModel vModel = getModel();
            return vModel == null ? 0 : vModel.getRows();
        }

        public Object getElementAt(int aRow)
        {
            XTableModel vModel = getModel();
            // Without a property each row is the model's row object itself; with one, it is the
            // string value of that property for the row.
            if (property == null)
            {
                return vModel.getObject(aRow);
            }
            return vModel.getPropertyAsString(aRow, property);
        }

        public void handleElementEvent(ElementEvent aEvent)
        {
            // Only a TableEvent carries a row; other events give -1, which the full reload below
            // never uses.
            int vRow = aEvent instanceof TableEvent ? ((TableEvent) aEvent).getRow() : -1;
            switch (aEvent.getEventId())
            {
                case XFace.MODEL_DATA_UPDATED:
                    list.clearSelection();
                    // Reports the range 0 to Integer.MAX_VALUE so that every row counts as
                    // changed, whatever the new row count is.
                    fireContentsChanged(this, 0, Integer.MAX_VALUE);
                    break;
                case XFace.ITEM_UPDATED:
                    fireContentsChanged(this, vRow, vRow);
                    break;
                case XFace.ITEM_ADDED:
                    // One row per event: a row added at 3 reports the interval 3 to 3.
                    fireIntervalAdded(this, vRow, vRow);
                    break;
                case XFace.ITEM_REMOVED:
                    fireIntervalRemoved(this, vRow, vRow);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sets the model property shown for each row.
     */
    public void setProperty(String aProperty)
    {
        property = aProperty;
    }

    public void initPeer()
    {
        list = new JList(rowModel);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setVisibleRowCount(6);
        list.addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent aEvent)
            {
                // Skips the intermediate events fired while a selection is still being made, so
                // each change is broadcast once.
                if (!aEvent.getValueIsAdjusting())
                {
                    broadcastElementEvent(new ElementEvent(XFace.LIST_SELECTION_CHANGED, SwingList.this));
                }
            }
        });
        scrollPane = new JScrollPane(list);
    }

    public Object getPeer()
    {
        return scrollPane;
    }

    /**
     * Keeps the child; a table model also starts feeding the list.
     */
    public void addChild(XElement aElement)
    {
        super.addChild(aElement);
        // Only the model child is wired up; the replayed data update makes rows already in the
        // model show at once.
        if (aElement == getModel())
        {
            aElement.addElementEventListener(rowModel);
            rowModel.handleElementEvent(AbstractModel.staticModelDataUpdatedEvent);
        }
    }

    public int getSelectedRow()
    {
        return list.getSelectedIndex();
    }

    /**
     * Selects a row; -1 clears the selection.
     */
    public void setSelection(int aRow)
    {
        // Any negative row clears the selection, not only -1.
        if (aRow < 0)
        {
            list.clearSelection();
        }
        else
        {
            list.setSelectedIndex(aRow);
        }
    }

    /**
     * Enables or disables the list itself too.
     */
    public void setEnabled(boolean aEnabled)
    {
        super.setEnabled(aEnabled);
        if (list != null)
        {
            list.setEnabled(aEnabled);
        }
    }
}
