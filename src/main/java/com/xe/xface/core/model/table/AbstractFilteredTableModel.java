/*
 * Table model that shows a subset of a wrapped XTableModel, added as a child, keeping only rows
 * that the subclass's matchesFilter accepts. filter copies matching row objects into the inherited
 * list and records each one's wrapped-model index in rows, so edits made by filtered row number
 * are translated before being applied to the wrapped model. Data-updated events from the wrapped
 * model trigger a new filter pass, and setData, reads and writes are delegated to it.
 */
package com.xe.xface.core.model.table;

import com.xe.xface.core.XElement;
import com.xe.xface.core.XFace;
import com.xe.xface.core.event.ElementEvent;
import com.xe.xface.core.event.ElementEventListener;

public abstract class AbstractFilteredTableModel extends DefaultTableModel
 implements ElementEventListener
{
  protected XTableModel model;

  /**
   * Maps filtered row number to wrapped-model row number; sized to the wrapped row count, so only
   * the first list.size() entries are meaningful.
   */
  private int rows[];

  public AbstractFilteredTableModel()
  {
  }

  public void setData(Object aObject)
  {
    model.setData(aObject);
  }
  public void filter()
  {
    list.clear();

    if (model != null)
    {
      int vRows = model.getRows();
      int vPos = 0;
      rows = new int[ vRows ];
      for (int i = 0; i < vRows; i++)
      {
        Object vObject = model.getObject(i);
        if (matchesFilter(vObject))
        {
          rows[vPos] = i;
          vPos++;
          list.add(vObject);
        }
      }

      handleDataUpdated();
    }
  }

  public abstract boolean matchesFilter(Object aObject);

  public Object getData()
  {
    return model.getData();
  }

  public Object getProperty(Object aObject, String aProperty)
  {
    return model.getProperty(aObject, aProperty);
  }

  public String getPropertyAsString(Object aObject, String aProperty)
  {
    return model.getPropertyAsString(aObject, aProperty);
  }

  public boolean setProperty(Object aObject, String aProperty, Object aValue)
  {
    return model.setProperty(aObject, aProperty, aValue);
  }


  public void addObject(Object aObject)
  {
    model.addObject(aObject);

    int vRowCount = model.getRows() - 1;
    int[] newRows = new int[vRowCount + 1];
    for (int i = 0; i < vRowCount; i++)
    {
      newRows[i] = rows[i];
    }
    // list.size() is read before super.addObject appends, so it is the slot of the new row; e.g. 3
    // visible rows out of 5 gives rows[3] = 5.
    newRows[list.size()] = vRowCount;
    rows = newRows;

    super.addObject(aObject);
  }

  /**
   * Model rows after the removed one shift down by one, so later mappings are decremented and
   * move up one slot to match.
   */
  public void removeObject(int aRow)
  {
    // With rows [1, 4, 7], removing filtered row 1 deletes model row 4 and leaves rows beginning
    // [1, 6].
    model.removeObject(rows[aRow]);

    int vSize = list.size();
    for (int i = aRow + 1; i < vSize; i++)
    {
      rows[i - 1] = rows[i] - 1;
    }

    super.removeObject(aRow);
  }


  public void addChild(XElement aElement)
  {
    super.addChild(aElement);

    if (aElement instanceof XTableModel)
    {
      model = (XTableModel) aElement;
      model.addElementEventListener(this);
    }
  }


  /**
   * The row is moved in the wrapped model. After a successful move, the filter is rerun so that
   * list and rows are rebuilt from the wrapped model.
   */
  public boolean moveUp(int aRow)
  {
    // The wrapped model moves the row relative to its own neighbour, which may be a row hidden by
    // the filter.
    if (model.moveUp(rows[aRow]))
    {
      filter();
      return true;
    }
    return false;
  }

  public boolean moveDown(int aRow)
  {
    if (model.moveDown(rows[aRow]))
    {
      filter();
      return true;
    }
    return false;
  }

  public void handleElementEvent(ElementEvent aEvent)
  {
    if (aEvent.getEventId() == XFace.MODEL_DATA_UPDATED)
    {
      filter();
    }
  }
}
