package com.xe.xface.core;

/**
 * An element that runs processes.
 */
public interface XAction
{
    /**
     * Appends a process to run.
     */
    public void addProcess(XProcess aProcess);
}
