/*
 * Base for child elements that load data when their peer is initialised and hand it to the parent
 * element. initPeer calls the subclass's loadData, then assigns the result to the parent's data
 * property through OGNL; any exception is printed and the parent is left unchanged, so the parent
 * must be set before initPeer runs.
 */
package com.xe.xface.core.model.datasource;

import com.xe.xface.core.XElement;

import ognl.Ognl;

public abstract class XDataLoader extends XElement
{
  private String type;
  private String path;
  private String property = "data";


  public String getType()
  {
    return type;
  }
  public void setType(String aType)
  {
    type = aType;
  }
  public String getPath()
  {
    return path;
  }
  public void setPath(String aPath)
  {
    path = aPath;
  }
  public void setParent(XElement aParent)
  {
    super.setParent(aParent);
  }
  public abstract Object loadData() throws Exception;

  // Loads the data and stores it in the parent's "data" property.
  public void initPeer()
  {
    Object vParent = getParent();
    try
    {
      Object vData = loadData();
      Ognl.setValue(property, vParent, vData);
    }
    catch (Exception e)
    {
      // TODO: handle this error
      e.printStackTrace();
    }
  }
  public Object getPeer()
  {
    return null;
  }
}
