package com.xe.xface.core.model;

import com.xe.xface.core.XElement;

/**
 * Tells that a property of a model's data got a new value.
 */
public class ModelPropertyEvent extends ModelEvent
{
    private String property;
    private Object value;

    public ModelPropertyEvent(int aEventId, XElement aSource, String aProperty, Object aValue)
    {
        super(aEventId, aSource);
        property = aProperty;
        value = aValue;
    }

    public String getProperty()
    {
        return property;
    }

    public Object getValue()
    {
        return value;
    }
}
