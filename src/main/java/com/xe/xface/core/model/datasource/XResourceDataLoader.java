/*
 * Resolves the path with the inherited getResource and returns its opened stream.
 */
package com.xe.xface.core.model.datasource;

public class XResourceDataLoader extends XDataLoader
{
  public XResourceDataLoader()
  {
  }
  public Object loadData() throws Exception
  {
    return getResource(getPath()).openStream();
  }
}
