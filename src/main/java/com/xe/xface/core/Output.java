package com.xe.xface.core;

import ognl.Ognl;

/**
 * Writes a process result into a property of an element.
 */
public class Output extends XElement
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
     * Writes the value into the property of the found element through OGNL.
     */
    public void setValue(Object aValue)
    {
        try
        {
            Ognl.setValue(property, findElement(element), aValue);
        }
        catch (Exception exc)
        {
            throw new RuntimeException("Unable to write [" + property + "] of [" + element + "]", exc);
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
