/*
 * Base for single-object data models: subclasses supply how a property expression is read from or
 * written to a data object, and this class turns successful writes and data replacement into
 * broadcast events. The one-argument property forms evaluate against getData(), so the current
 * data object acts as the root.
 */
package com.xe.xface.core.model.data;

import com.xe.xface.core.XFace;
import com.xe.xface.core.model.AbstractModel;
import com.xe.xface.core.model.ModelPropertyEvent;

public abstract class XDataModel extends AbstractModel
{
  public XDataModel()
  {
  }

  public abstract Object getProperty(Object aObject, String aProperty);
  public abstract String getPropertyAsString(Object aObject, String aProperty);

  public abstract boolean setPropertyImpl(Object aObject, String aProperty, Object aValue);

  /**
   * The MODEL_PROPERTY_UPDATED event is only sent when the implementation reports success, so
   * failed writes stay silent.
   */
  public void setProperty(Object aObject, String aProperty, Object aValue)
  {
    if (setPropertyImpl(aObject, aProperty, aValue))
    {
      broadcastElementEvent(new ModelPropertyEvent(XFace.MODEL_PROPERTY_UPDATED, this, aProperty, aValue));
    }
  }

  public void handleDataUpdated()
  {
    // The inherited modelDataUpdatedEvent instance is reused rather than creating a new event per
    // call.
    broadcastElementEvent(modelDataUpdatedEvent);
  }


  public Object getProperty(String aProperty)
  {
    return getProperty(getData(), aProperty);
  }
  public String getPropertyAsString(String aProperty)
  {
    return getPropertyAsString(getData(), aProperty);
  }

  public void setProperty(String aProperty, Object aValue)
  {
    setProperty(getData(), aProperty, aValue);
  }
}
