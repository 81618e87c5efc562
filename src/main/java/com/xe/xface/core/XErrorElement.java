package com.xe.xface.core;

/**
 * Stands in for an element that could not be built, such as a link to a missing element.
 */
public class XErrorElement extends XElement
{
    public void initPeer()
    {
    }

    public Object getPeer()
    {
        return null;
    }
}
