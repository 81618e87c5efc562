package com.xe.xface.core.adapter;

import com.xe.xface.core.XAbstractAction;
import com.xe.xface.core.event.ElementEvent;

/**
 * Sub-classes may implement this in a variety ways. At a minimum, the
 * implementation should reside within an XAbstractAction -- so that an
 * events can be forwarded to the action.  As an implementer, it is up
 * to you as to whether you allow the entire UI to get the action (via 
 * event broadcasting) or just this element.  Some implementations might 
 * even generate a brand new action on the fly and execute that.  Whatever
 * you prefer.
 *  
 */
public class DoActionAdapter extends XAbstractAdapter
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
    *  
     * Allows you to set the event or event(s) of interest for the calling
     * XElement.  This event (or events) must be the event that the XElement
     * will broadcast when the action should be fired.  In most cases this 
     * would be a button clicked event, menu clicked event, etc.
     * <br/><br/> 
     * For example, if you are wanting to trigger the action whenever a button,
     * or other menu item is clicked, then the event would be set to the clicked event.
     *  
	 */
	public void setEvent(String aEvent)
	{
		event = aEvent;

		// Get the various ids
		int[] vIds   = XAbstractAdapter.getEventIds(event);
		// These ids replace any earlier element ids. A null or empty event string yields null, and
		// initPeer then registers no element listener. A name that is not a field of XFace is
		// stored as -99.
		setElementEventIds(vIds);
	}

	/**
     * Invokes the handle() method on the parent XAction.
     * <br/><br/>
     * You should really override this method with something more intelligent.
	 */
	public void handleElementEvent(ElementEvent aElementEvent)
	{
		// The parent must be an XAbstractAction. Otherwise the cast throws ClassCastException on
		// the first matching event, not at setup.
		((XAbstractAction) getParent()).handle(aElementEvent);
	}

	/**
	 * Does nothing
	 */
	public void handleParentEvent(ElementEvent aElementEvent)
	{
		// Do nothing
	}
}
