package com.xe.xface.core;

/**
 * The action that forms create for the "action" element.
 */
public class DefaultAction extends XAbstractAction
{
}
