package com.xe.xface.core.model;

import com.xe.xface.core.XContainer;

/**
 * The base of data, table and tree models: a container around one data object that tells its
 * listeners when the data changes.
 */
public abstract class AbstractModel extends XContainer
{
    /**
     * A data-updated event (800) without a source, which Builder sends to listening elements once
     * they are built.
     */
    public static final ModelEvent staticModelDataUpdatedEvent = new ModelEvent(800);

    /**
     * This model's data-updated event (800).
     */
    protected ModelEvent modelDataUpdatedEvent = new ModelEvent(800, this);

    /**
     * @return the data of the model.
     */
    public abstract Object getData();

    /**
     * Replaces the data of the model and tells the listeners.
     */
    public abstract void setData(Object aObject);
}
