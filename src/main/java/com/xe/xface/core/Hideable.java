package com.xe.xface.core;

/**
 * An element that can be hidden.
 */
public interface Hideable
{
    /**
     * Hides the element.
     */
    public void hide();
}
