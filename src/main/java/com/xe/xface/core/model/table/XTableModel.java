/*
 * Base for table models: subclasses supply the row list, per-object property access and row edits,
 * and this class adds row-number forms of the property methods plus event broadcasts for data
 * replacement and single-row changes. The row-number forms resolve the row through getObject and
 * then call the object-based method.
 */
package com.xe.xface.core.model.table;

import com.xe.xface.core.XFace;
import com.xe.xface.core.model.AbstractModel;

public abstract class XTableModel extends AbstractModel
{
  public XTableModel()
  {
  }

  public abstract int getRows();
  public abstract Object getObject(int aRow);

  public abstract Object getProperty(Object aObject, String aProperty);
  public abstract String getPropertyAsString(Object aObject, String aProperty);
  public abstract boolean setProperty(Object aObject, String aProperty, Object aValue);

  public abstract void addObject(Object aObject);
  public abstract void removeObject(int aRow);
  public abstract boolean moveUp(int aRow);
  public abstract boolean moveDown(int aRow);

  public Object getProperty(int aRow, String aProperty)
  {
    Object vObject = getObject(aRow);
    return getProperty(vObject, aProperty);
  }

  public String getPropertyAsString(int aRow, String aProperty)
  {
    Object vObject = getObject(aRow);
    return getPropertyAsString(vObject, aProperty);
  }

  public void setProperty(int aRow, String aProperty, Object aValue)
  {
    Object vObject = getObject(aRow);
    // ITEM_UPDATED is sent only when the write reports success.
    if (setProperty(vObject, aProperty, aValue))
    {
      handleItemUpdated(aRow);
    }
  }

  public void initPeer()
  {
  }

  public Object getPeer()
  {
    return null;
  }


  public void handleDataUpdated()
  {
    broadcastElementEvent(modelDataUpdatedEvent);
  }

  public void handleItemUpdated(int aRow)
  {
    // Each row event is a new TableEvent carrying the row, while handleDataUpdated reuses the
    // inherited modelDataUpdatedEvent.
    broadcastElementEvent(new TableEvent(XFace.ITEM_UPDATED, this, aRow));
  }

  public void handleItemAdded(int aRow)
  {
    broadcastElementEvent(new TableEvent(XFace.ITEM_ADDED, this, aRow));
  }

  public void handleItemRemoved(int aRow)
  {
    broadcastElementEvent(new TableEvent(XFace.ITEM_REMOVED, this, aRow));
  }
}
