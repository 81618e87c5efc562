/*
 * Holds an arbitrary Java object as the model data and reads or writes its properties by
 * evaluating OGNL expressions against it. setData replaces the object and broadcasts the
 * data-updated event. Reads return null when the object is null or the expression fails, and a
 * failed write returns false so that XDataModel.setProperty skips its property event.
 */
package com.xe.xface.core.model.data;

import ognl.Ognl;

public class DefaultDataModel extends XDataModel
{
  Object object;

  public DefaultDataModel()
  {
  }

  public void setData(Object aObject)
  {
    object = aObject;
    // Fires on every call, even when the same object is set again.
    handleDataUpdated();
  }

  public Object getData()
  {
    return object;
  }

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
        System.err.println("Error getting the property [" + aProperty + "].");
        return null;
      }
    }
    return null;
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
   * Returning false stops XDataModel.setProperty from broadcasting the MODEL_PROPERTY_UPDATED event.
   */
  public boolean setPropertyImpl(Object aObject, String aProperty, Object aValue)
  {
    try
    {
      Ognl.setValue(aProperty, aObject, aValue);
    }
    catch (Exception exc)
    {
      System.err.println("Error setting the property [" + aProperty + "].");
      exc.printStackTrace();
      return false;
    }
    return true;
  }

  public void initPeer()
  {
  }

  public Object getPeer()
  {
    return null;
  }
}
