/*
 * Data model over a DOM element whose properties are XPath expressions, read through XPathGetter
 * and written as text through XPathSetter. Failures are logged only at debug level and surface as
 * a null read or a false write, which keeps XDataModel.setProperty from broadcasting.
 */
package com.xe.xface.core.model.data;

import com.xe.xface.xml.XPathGetter;
import com.xe.xface.xml.XPathSetter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XMLDataModel extends XDataModel
{
  private static Log log = LogFactory.getLog(XMLDataModel.class);
  protected Element element;

  public XMLDataModel()
  {
  }

  public void setData(Object aObject)
  {
    // A Document is reduced to its root element; any other type, including null, clears the data,
    // and the update event is sent either way.
    if (aObject instanceof Element)
    {
      element = (Element) aObject;
    }
    else if (aObject instanceof Document)
    {
      element = ((Document) aObject).getDocumentElement();
    }
    else
      element = null;
    handleDataUpdated();
  }

  public Object getData()
  {
    return element;
  }



  public Object getProperty(Object aObject, String aProperty)
  {
    Object vValue = null;
    if (aObject != null)
    {
      try
      {
        // The cast is inside the try, so a non-Element argument is caught and yields null.
        vValue = XPathGetter.getObject((Element) aObject, aProperty);
      }
      catch (Exception exc)
      {
        if (log.isDebugEnabled())
        {
          log.debug("Error getting the property [" + aProperty + "].", exc);
        }
      }
    }
    return vValue;
  }

  public String getPropertyAsString(Object aObject, String aProperty)
  {
    String vValue = null;
    if (aObject != null)
    {
      try
      {
        vValue = XPathGetter.getValue((Element) aObject, aProperty);
      }
      catch (Exception exc)
      {
        if (log.isDebugEnabled())
        {
          log.debug("Error getting the property [" + aProperty + "].");
        }
      }
    }
    return vValue;
  }

  public boolean setPropertyImpl(Object aObject, String aProperty, Object aValue)
  {
    // A null value is written as the empty string; other values use their toString text.
    String vValue = "";
    if (aValue != null)
      vValue = aValue.toString();
    try
    {
      XPathSetter.setValue((Element) aObject, aProperty, vValue);
    }
    catch (Exception exc)
    {
      if (log.isDebugEnabled())
      {
        log.debug("Error setting the property [" + aProperty + "].", exc);
      }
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
