package com.xe.xface.core.model.tree;

import com.xe.xface.core.XElement;
import com.xe.xface.core.model.ModelEvent;

/**
 * An event about one node of a tree model.
 */
public class TreeEvent extends ModelEvent
{
  private Object node;

  public TreeEvent(int aEventId, XElement aSource, Object aNode)
  {
    super(aEventId, aSource);
    node = aNode;
  }

  public Object getNode()
  {
    return node;
  }
}
