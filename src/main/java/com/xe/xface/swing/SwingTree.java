/*
 * Shows the XTreeModel that getModel returns in a single-selection JTree inside a scroll pane,
 * which serves as the peer. The inner NodeModel adapts it to Swing's TreeModel by passing
 * structure queries on to the model. It also relays model events to the JTree's listeners: a data
 * update becomes a structure change from the root, and a node update becomes a change on the path
 * found by searching from the root. Node labels come from the overridden convertValueToText, and
 * addChild registers NodeModel and replays a data update once the model child arrives.
 */
package com.xe.xface.swing;

import com.xe.xface.core.XElement;
import com.xe.xface.core.XFace;
import com.xe.xface.core.XTree;
import com.xe.xface.core.event.ElementEvent;
import com.xe.xface.core.event.ElementEventListener;
import com.xe.xface.core.model.AbstractModel;
import com.xe.xface.core.model.tree.TreeEvent;
import com.xe.xface.core.model.tree.XTreeModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * A tree over its XTreeModel child, labelling each node with one property. A selection broadcasts
 * XFace.TREE_SELECTION_CHANGED.
 */
public class SwingTree extends XTree
{
    private JTree tree;
    private JScrollPane scrollPane;
    private NodeModel nodeModel = new NodeModel();
    private String property;

    /**
     * The nodes of the tree model as the tree shows them.
     */
    private class NodeModel implements TreeModel, ElementEventListener
    {
        /**
         * Listeners the JTree registers, kept in an ArrayList, so a listener added twice is called
         * twice and remove drops one copy.
         */
        private List listeners = new ArrayList();

        public Object getRoot()
        {
            XTreeModel vModel = getModel();
            // No model gives no root, which leaves the tree empty; the other methods use the model
            // without such a check.
            return vModel == null ? null : vModel.getRoot();
        }

        public Object getChild(Object aParent, int aIndex)
        {
            return getModel().getChild(aParent, aIndex);
        }

        public int getChildCount(Object aParent)
        {
            return getModel().getChildCount(aParent);
        }

        public boolean isLeaf(Object aNode)
        {
            return getChildCount(aNode) == 0;
        }

        public int getIndexOfChild(Object aParent, Object aChild)
        {
            return getModel().getIndexOfChild(aParent, aChild);
        }

        /**
         * Edits coming back from the tree are dropped.
         */
        public void valueForPathChanged(TreePath aPath, Object aValue)
        {
        }

        public void addTreeModelListener(TreeModelListener aListener)
        {
            listeners.add(aListener);
        }

        public void removeTreeModelListener(TreeModelListener aListener)
        {
            listeners.remove(aListener);
        }

        public void handleElementEvent(ElementEvent aEvent)
        {
            // Snapshot, so a listener that adds or removes listeners while being notified does not
            // change this loop.
            TreeModelListener[] vListeners = (TreeModelListener[]) listeners.toArray(new TreeModelListener[0]);
            if (aEvent.getEventId() == XFace.MODEL_DATA_UPDATED && getRoot() != null)
            {
                // The event path is the root alone, so the whole tree counts as changed.
                TreeModelEvent vEvent = new TreeModelEvent(this, new Object[] { getRoot() });
                for (int i = 0; i < vListeners.length; i++)
                {
                    vListeners[i].treeStructureChanged(vEvent);
                }
            }
            else if (aEvent.getEventId() == XFace.TREE_NODE_UPDATED && aEvent instanceof TreeEvent)
            {
                TreePath vPath = findPath(new TreePath(getRoot()), ((TreeEvent) aEvent).getNode());
                if (vPath != null)
                {
                    TreeModelEvent vEvent = new TreeModelEvent(this, vPath);
                    for (int i = 0; i < vListeners.length; i++)
                    {
                        vListeners[i].treeNodesChanged(vEvent);
                    }
                }
            }
        }

        /**
         * Depth-first search, in child index order, for the first node equal to aNode; it returns
         * the path from the root to that node, or null. With root R whose children are A and B,
         * and C under B, seeking C tries R, then R-A, which has no children, then R-B, and finally
         * returns R-B-C.
         */
        private TreePath findPath(TreePath aPath, Object aNode)
        {
            Object vNode = aPath.getLastPathComponent();
            if (vNode == null || vNode.equals(aNode))
            {
                return vNode == null ? null : aPath;
            }
            for (int i = 0; i < getChildCount(vNode); i++)
            {
                TreePath vPath = findPath(aPath.pathByAddingChild(getChild(vNode, i)), aNode);
                if (vPath != null)
                {
                    return vPath;
                }
            }
            return null;
        }
    }

    /**
     * Sets the model property that labels each node.
     */
    public void setProperty(String aProperty)
    {
        property = aProperty;
    }

    public void initPeer()
    {
        tree = new JTree(nodeModel)
        {
            public String convertValueToText(Object aValue, boolean aSelected, boolean aExpanded, boolean aLeaf, int aRow, boolean aFocus)
            {
                // With no property, or for a null value, the label is String.valueOf, which gives
                // the object's toString or the text null.
                if (property == null || aValue == null)
                {
                    return String.valueOf(aValue);
                }
                return SwingTree.this.getModel().getPropertyAsString(aValue, property);
            }
        };
        // Single selection, so the last selected path component that getSelectedObject returns is
        // the whole selection.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.addTreeSelectionListener(new TreeSelectionListener()
        {
            public void valueChanged(TreeSelectionEvent aEvent)
            {
                broadcastElementEvent(new ElementEvent(XFace.TREE_SELECTION_CHANGED, SwingTree.this));
            }
        });
        scrollPane = new JScrollPane(tree);
    }

    public Object getPeer()
    {
        return scrollPane;
    }

    /**
     * Keeps the child; a tree model also starts feeding the tree.
     */
    public void addChild(XElement aElement)
    {
        super.addChild(aElement);
        if (aElement == getModel())
        {
            aElement.addElementEventListener(nodeModel);
            nodeModel.handleElementEvent(AbstractModel.staticModelDataUpdatedEvent);
        }
    }

    public Object getSelectedObject()
    {
        // The selected node object of the model, or null when nothing is selected.
        return tree.getLastSelectedPathComponent();
    }
}
