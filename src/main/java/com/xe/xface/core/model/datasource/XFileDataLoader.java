/*
 * Opens the path as a local file and returns the open input stream.
 */
package com.xe.xface.core.model.datasource;

import java.io.FileInputStream;

public class XFileDataLoader extends XDataLoader
{
  public XFileDataLoader()
  {
  }
  public Object loadData() throws Exception
  {
    return new FileInputStream(getPath());
  }
}
