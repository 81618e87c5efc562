package com.xe.xface.core;

import ognl.Ognl;

/**
 * Reads a property of an element for a process.
 */
public class Input extends XElement
{
    private String element;
    private String property;

    public void setElement(String aElement)
    {
        element = aElement;
    }

    public void setProperty(String aProperty)
    {
        property = aProperty;
    }

    /**
     * @return the property of the found element, read through OGNL.
     */
    public Object getValue()
    {
        try
        {
            return Ognl.getValue(property, findElement(element));
        }
        catch (Exception exc)
        {
            throw new RuntimeException("Unable to read [" + property + "] of [" + element + "]", exc);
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
