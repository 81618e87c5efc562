package com.xe.xface.core;

import com.xe.xface.core.event.ElementEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * A step of an action. Inputs are collected here; params and outputs arrive as properties named
 * by their ids, which the application's process classes declare.
 */
public abstract class XProcess extends XElement
{
    private List inputs = new ArrayList();

    /**
     * Appends an input.
     */
    public void addInput(Input aInput)
    {
        inputs.add(aInput);
    }

    /**
     * @return the inputs in the order they were added.
     */
    public List getInputs()
    {
        return inputs;
    }

    /**
     * Runs the process for the event that started its action.
     */
    public abstract void execute(ElementEvent aEvent);

    public void initPeer()
    {
    }

    public Object getPeer()
    {
        return null;
    }
}
