package com.xe.xface.core;

/**
 * An element that can be shown.
 */
public interface Showable
{
    /**
     * Shows the element.
     */
    public void show();
}
