package com.xe.xface.core.adapter;

import com.xe.xface.core.Showable;
import com.xe.xface.core.event.ElementEvent;

/**
 * When fired the <code>DoShowAdapter</code> will fire the Showable.show()
 * method on the parent element based on the prescribed element event.
 */
public class DoShowAdapter extends XAbstractAdapter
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
	 * Based on the prescribed event id or string, this will cause the parent
	 * element to be shown. The only condition is that the parent element
	 * must be an instanceof com.xe.xface.core.Showable.
	 */
	public void setEvent(String aEvent)
	{
		event = aEvent;

		// Get the various ids
		int[] vIds   = XAbstractAdapter.getEventIds(event);
		// Element ids stay null until this runs, so without setEvent the adapter never shows
		// anything.
		setElementEventIds(vIds);
	}

	/**
	 * Shows the parent element.
	 */
	public void handleElementEvent(ElementEvent aElementEvent)
	{
		Object vParent = getParent();
		if (vParent instanceof Showable)
		{
			((Showable) vParent).show();
		}
		else
		{
			// A parent that is not Showable fails only when the event fires, not at setup. A null
			// parent gives NullPointerException here instead.
			throw new RuntimeException("Unable to show parent because the XElement [" + vParent.getClass().getName() +
			                           "] is not an instanceof Showable");
		}
	}

	/**
	 * Does nothing.
	 */
	public void handleParentEvent(ElementEvent aElementEvent)
	{
		// Do nothing
	}
}
