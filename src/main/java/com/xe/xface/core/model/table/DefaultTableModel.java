package com.xe.xface.core.model.table;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ognl.Ognl;

/**
 * <p>Title: XFace</p>
 *
 * <p>Description: Default Java table model that stores the data internally as
 * list of objects representing the rows of the table.<br>
 * Column properties of a row are mapped to the properties of the row objects.<br>
 * For example,<br>
 * A column with a property FirstName will get the value from firstName field
 * or firstName property of the row object.</p>
 */

public class DefaultTableModel extends XTableModel
{
  /**
   * The object exactly as passed to setData, returned unchanged by getData.
   */
  protected Object object;
  protected List list;

  public DefaultTableModel()
  {
    list = new ArrayList();
  }

  /**
   * Array elements or collection members are copied into list, so later changes to the source are
   * not seen. Null or another type leaves an empty table, and listeners are still notified.
   */
  public void setData(Object aObject)
  {
    object = aObject;
    list.clear();

    try
    {
      if (aObject instanceof Object[])
      {
        Object[] vArray = (Object[]) aObject;
        for (int i = 0; i < vArray.length; i++)
        {
          list.add(vArray[i]);
        }
      }
      else if (aObject instanceof Collection)
      {
        list.addAll((Collection) aObject);
      }
      else
      {
        System.err.println("Unsupported data type");
      }
    }
    catch (Exception exc)
    {
      System.err.println("Error setting data");
      exc.printStackTrace();
    }

    handleDataUpdated();
  }

  public Object getData()
  {
    return object;
  }

  public int getRows()
  {
    return list.size();
  }

  public Object getObject(int aRow)
  {
    return list.get(aRow);
  }

  /**
   * The property is an OGNL expression evaluated on the row object. A null object or a failure
   * gives null.
   */
  public Object getProperty(Object aObject, String aProperty)
  {
    if (aObject != null)
    {
      try
      {
        return Ognl.getValue(aProperty, aObject);
      }
      catch (Exception exc)
      {
        System.err.println("Error getting the property [" + aProperty + "] " +
                           "from the object.");
        exc.printStackTrace();
        return null;
      }
    }
    return null;
  }

  /**
   * A null object returns false, so the row-based setProperty sends no update event.
   */
  public boolean setProperty(Object aObject, String aProperty, Object aValue)
  {
    if (aObject != null)
    {
      try
      {
        Ognl.setValue(aProperty, aObject, aValue);
        return true;
      }
      catch (Exception exc)
      {
        System.err.println("Error getting the property [" + aProperty + "] " +
                           "from the object.");
        exc.printStackTrace();
        return false;
      }
    }
    return false;
  }


  public String getPropertyAsString(Object aObject, String aProperty)
  {
    Object vObject = getProperty(aObject, aProperty);
    if (vObject != null)
    {
      return vObject.toString();
    }
    return null;
  }


  /**
   * Null objects are ignored and no event is sent.
   */
  public void addObject(Object aObject)
  {
    if (aObject != null)
    {
      list.add(aObject);
      handleItemAdded(list.size() - 1);
    }
  }
  /**
   * An out-of-range row is ignored without an event.
   */
  public void removeObject(int aRow)
  {
    if (aRow >= 0 && aRow < list.size())
    {
      list.remove(aRow);
      handleItemRemoved(aRow);
    }
  }

  /**
   * Row 0 cannot move up. On success, both affected rows get an update event.
   */
  public boolean moveUp(int aRow)
  {
    if (aRow > 0 && aRow < list.size())
    {
      Object vObject = list.remove(aRow);
      list.add(aRow - 1, vObject);
      handleItemUpdated(aRow - 1);
      handleItemUpdated(aRow);
      return true;
    }
    return false;
  }

  // List starts with 0 thus size = list.size() - 1
  public boolean moveDown(int aRow)
  {
    // Swaps by moving the next row in front of this one. With [a, b, c], moveDown(0) gives [b, a,
    // c]; the last row cannot move down.
    if (aRow >= 0 && aRow < list.size() - 1)
    {
      Object vObject = list.remove(aRow + 1);
      list.add(aRow, vObject);
      handleItemUpdated(aRow);
      handleItemUpdated(aRow + 1);
      return true;
    }
    return false;
  }
}
