/*
 * Marks events sent by models, such as AbstractModel's data-updated events; each constructor only
 * hands its arguments to ElementEvent.
 */
package com.xe.xface.core.model;

import com.xe.xface.core.XElement;
import com.xe.xface.core.event.ElementEvent;

/**
 * An event sent by a model.
 */
public class ModelEvent extends ElementEvent
{
    public ModelEvent(int aEventId)
    {
        super(aEventId);
    }

    public ModelEvent(int aEventId, XElement aSource)
    {
        super(aEventId, aSource);
    }
}
