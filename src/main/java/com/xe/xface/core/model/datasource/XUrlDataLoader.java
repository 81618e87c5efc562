/*
 * Parses the path as a URL and returns the stream opened on it.
 */
package com.xe.xface.core.model.datasource;

import java.net.URL;

public class XUrlDataLoader extends XDataLoader
{
  public XUrlDataLoader()
  {
  }
  public Object loadData() throws Exception
  {
    return new URL(getPath()).openStream();
  }
}
