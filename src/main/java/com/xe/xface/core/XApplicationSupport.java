package com.xe.xface.core;

/**
 * A toolkit's way to run an application; the application hands itself over on start.
 */
public abstract class XApplicationSupport extends XElement
{
    /**
     * Runs the application with this toolkit.
     */
    public abstract void start(XApplication aApplication);

    public void initPeer()
    {
    }

    public Object getPeer()
    {
        return null;
    }
}
