package com.xe.xface.core;

import com.xe.xface.core.event.ElementEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An action that keeps its processes in order and executes each when it handles an event.
 */
public abstract class XAbstractAction extends XElement implements XAction
{
    private List processes = new ArrayList();

    public void addProcess(XProcess aProcess)
    {
        processes.add(aProcess);
    }

    /**
     * Executes every process with the event.
     */
    public void handle(ElementEvent aEvent)
    {
        for (Iterator i = processes.iterator(); i.hasNext();)
        {
            ((XProcess) i.next()).execute(aEvent);
        }
    }

    public void initPeer()
    {
    }

    public Object getPeer()
    {
        return null;
    }
}
