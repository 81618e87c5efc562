/*
 * Model event carrying the affected table row; the row stays -1 when either constructor without a
 * row argument is used.
 */
package com.xe.xface.core.model.table;

import com.xe.xface.core.XElement;
import com.xe.xface.core.model.ModelEvent;

public class TableEvent extends ModelEvent
{
  private int row = -1;

  public TableEvent(int aEventId)
  {
    super(aEventId);
  }

  public TableEvent(int aEventId, XElement aSource)
  {
    super(aEventId, aSource);
  }

  public TableEvent(int aEventId, XElement aSource, int aRow)
  {
    super(aEventId, aSource);
    row = aRow;
  }


  public int getRow()
  {
    return row;
  }
}
