package com.xe.xface.core;

/**
 * The root of a form that can be started. An XApplicationSupport child becomes the support that
 * runs it.
 */
public class XApplication extends XContainer
{
    private static XApplicationSupport support;

    /**
     * @return the support of the latest application that got one, or null.
     */
    public static XApplicationSupport getSupport()
    {
        return support;
    }

    /**
     * Appends a child; an XApplicationSupport also becomes the support.
     */
    public void addChild(XElement aElement)
    {
        super.addChild(aElement);
        if (aElement instanceof XApplicationSupport)
        {
            support = (XApplicationSupport) aElement;
        }
    }

    /**
     * Hands this application to its support.
     */
    public void start()
    {
        support.start(this);
    }

    public void initPeer()
    {
    }

    public Object getPeer()
    {
        return null;
    }
}
