package com.xe.xface.core.model.tree;

import com.xe.xface.core.model.AbstractModel;

/**
 * Base for tree models: a root node, children per node, and properties addressed per node.
 */
public abstract class XTreeModel extends AbstractModel
{
  public abstract Object getRoot();
  public abstract int getChildCount(Object aNode);
  public abstract Object getChild(Object aNode, int aIndex);
  public abstract int getIndexOfChild(Object aNode, Object aChild);
  public abstract String getPropertyAsString(Object aNode, String aProperty);

  /**
   * Broadcasts this model's data-updated event.
   */
  public void handleDataUpdated()
  {
    broadcastElementEvent(modelDataUpdatedEvent);
  }

  public void initPeer()
  {
  }

  public Object getPeer()
  {
    return null;
  }
}
