package com.xe.xface.core.event;

/**
 * Receives the events an element broadcasts.
 */
public interface ElementEventListener
{
    /**
     * Called for every event broadcast by the element this listener is registered on.
     */
    public void handleElementEvent(ElementEvent aEvent);
}
