package com.xe.xface.core;

/**
 * A fixed value handed to a process or decision.
 */
public class Param extends XElement
{
    private String value;

    public String getValue()
    {
        return value;
    }

    public void setValue(String aValue)
    {
        value = aValue;
    }

    public void initPeer()
    {
    }

    public Object getPeer()
    {
        return null;
    }
}
