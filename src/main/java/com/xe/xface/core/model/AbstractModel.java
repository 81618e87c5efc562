package com.xe.xface.core.model;

import com.xe.xface.core.XContainer;
import com.xe.xface.core.XFace;

/**
 * The base of data, table and tree models: a container around one data object that tells its
 * listeners when the data changes.
 */
public abstract class AbstractModel extends XContainer
{
    /**
     * A MODEL_DATA_UPDATED event without a source, which Builder sends to listening elements once
     * they are built.
     */
    public static final ModelEvent staticModelDataUpdatedEvent = new ModelEvent(XFace.MODEL_DATA_UPDATED);

    /**
     * This model's MODEL_DATA_UPDATED event.
     */
    protected ModelEvent modelDataUpdatedEvent = new ModelEvent(XFace.MODEL_DATA_UPDATED, this);

    /**
     * @return the data of the model.
     */
    public abstract Object getData();

    /**
     * Replaces the data of the model and tells the listeners.
     */
    public abstract void setData(Object aObject);
}
