package com.xe.xface.core;

/**
 * Refers to an element elsewhere in the tree by its path. Children built inside a reference are
 * handed on to the referred element when it is a container.
 */
public class XReference extends XContainer
{
    private String path;

    public void setPath(String aPath)
    {
        path = aPath;
    }

    /**
     * @return the element that the path finds, or null.
     */
    public XElement getXElement()
    {
        return findElement(path);
    }

    /**
     * Hands the child on to the referred element when it is a container.
     */
    public void addChild(XElement aElement)
    {
        XElement vElement = getXElement();
        if (vElement instanceof XContainer)
        {
            ((XContainer) vElement).addChild(aElement);
        }
    }

    public void initPeer()
    {
    }

    public Object getPeer()
    {
        return null;
    }
}
