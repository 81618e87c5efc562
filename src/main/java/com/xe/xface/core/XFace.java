package com.xe.xface.core;

/**
 * The event ids that adapters name in their event attribute.
 */
public class XFace
{
    /** A button or menu item was clicked. */
    public static final int CLICKED = 1;
    /** A tree node changed. */
    public static final int TREE_NODE_UPDATED = 201;
    /** The selection of a list changed. */
    public static final int LIST_SELECTION_CHANGED = 400;
    /** The selection of a tree changed. */
    public static final int TREE_SELECTION_CHANGED = 500;
    /** A model got new data. */
    public static final int MODEL_DATA_UPDATED = 800;
    /** A property of a model changed. */
    public static final int MODEL_PROPERTY_UPDATED = 801;
    /** A row of a table model changed. */
    public static final int ITEM_UPDATED = 811;
    /** A row was added to a table model. */
    public static final int ITEM_ADDED = 812;
    /** A row was removed from a table model. */
    public static final int ITEM_REMOVED = 813;
    /** The user edited the data of an element. */
    public static final int DATA_CHANGED = 1000;
}
