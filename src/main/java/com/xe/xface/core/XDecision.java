package com.xe.xface.core;

/**
 * The base of the application's decisions, which receive params and outputs as properties named
 * by their ids.
 */
public abstract class XDecision extends XElement
{
    public void initPeer()
    {
    }

    public Object getPeer()
    {
        return null;
    }
}
