package com.xe.xface.core.event;

import com.xe.xface.core.XElement;

/**
 * An event broadcast by an element to its listeners, identified by one of the ids in XFace.
 */
public class ElementEvent
{
    private int eventId;

    /**
     * Creates an event without a source.
     */
    public ElementEvent(int aEventId)
    {
        eventId = aEventId;
    }

    /**
     * Creates an event sent by aSource; the source is not kept.
     */
    public ElementEvent(int aEventId, XElement aSource)
    {
        eventId = aEventId;
    }

    /**
     * @return the event id.
     */
    public int getEventId()
    {
        return eventId;
    }
}
