package com.xe.xface.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An element that holds child elements in document order.
 */
public abstract class XContainer extends XElement
{
    private List children = new ArrayList();

    /**
     * Appends a child.
     */
    public void addChild(XElement aElement)
    {
        children.add(aElement);
    }

    /**
     * @return the direct child with this id, or null.
     */
    public XElement getChild(String aId)
    {
        for (Iterator i = children.iterator(); i.hasNext();)
        {
            XElement vChild = (XElement) i.next();
            if (aId != null && aId.equals(vChild.getId()))
            {
                return vChild;
            }
        }
        return null;
    }

    /**
     * Removes the direct child with this id.
     */
    public void removeChild(String aId)
    {
        XElement vChild = getChild(aId);
        if (vChild != null)
        {
            children.remove(vChild);
        }
    }

    /**
     * @return the children in the order they were added.
     */
    public List getChildren()
    {
        return children;
    }
}
