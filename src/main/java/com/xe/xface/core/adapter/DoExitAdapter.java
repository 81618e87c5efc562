package com.xe.xface.core.adapter;

import com.xe.xface.core.event.ElementEvent;

/**
 * When fired the <code>DoExitAdapter</code> will exit the application. This 
 * action will exit the VM based on prescribed event.
 */
public class DoExitAdapter extends XAbstractAdapter
{
	private String         event;

	/**
	 * Returns the event(s) of interest.
	 */
	public String getEvent()
	{
		return event;
	}

	/**
	 * Sets the event(s) that cause the application to exit.
	 */
	public void setEvent(String aEvent)
	{
		event = aEvent;

		// Get the various ids
		int[] vIds   = XAbstractAdapter.getEventIds(event);
		// Element ids stay null until this runs, so without setEvent the adapter never fires.
		setElementEventIds(vIds);
	}

	/**
	 * Exits the VM.
	 */
	public void handleElementEvent(ElementEvent aElementEvent)
	{
		// Stops the VM with status 0. Listeners after this one for the same event never run.
		System.exit(0);
	}

	/**
	 * Does nothing.
	 */
	public void handleParentEvent(ElementEvent aElementEvent)
	{
		// Do nothing
	}
}
