package com.xe.xface.core.adapter;

import com.xe.xface.core.XElement;
import com.xe.xface.core.XFace;
import com.xe.xface.core.event.ElementEvent;
import com.xe.xface.core.event.ElementEventListener;

import java.lang.reflect.Field;
import java.util.StringTokenizer;

/**
 * XAdapters provide a mechanism to map/bind data between between two elements, or to listen for 
 * events on other elements and to react/executing a prescribed function.  In its most simplest form, an XAdapter 
 * can be used to set data mapping from a model property to a text 
 * field and vice versa.
 */
public abstract class XAbstractAdapter extends XElement
{
	private int[] 		parentEventIds;
	private int[] 		elementEventIds;
	/**
	 * Holds an element id that findElement resolves in initPeer. xelement is only usable after
	 * initPeer has run.
	 */
	protected String   element;
	protected XElement xelement;
	/**
	 * Shared by both listeners. While one handler runs, any event reaching either listener is
	 * dropped, which keeps a write on one side from echoing back to the other.
	 */
	protected boolean	inUpdate = false;
	
	/**
	 * Sub-classes must implement this method so that they have the chance
	 * to look for changes in UI elements which would require sending data
	 * to a model.
	 */
	abstract public void handleElementEvent(ElementEvent aElementEvent);

	/**
	 * Sub-classes must implement this method so that they have the chance
	 * to map data to/from a parent model.
	 */
	abstract public void handleParentEvent(ElementEvent aElementEvent);

	/**
	 * Returns the parentEventIds for which this XAdapter will act on
	 */
	public int[] getParentEventIds()
	{
		return parentEventIds;
	}

	/**
	 * Allows you to set the parentEventIds for which this XAdapter will act on.  Any 
	 * event that comming from the parent (the parent relative to the adapter, not the 
	 * element to which the adapter may be nested within) will cause the handleParentEvent
	 * method to be called.
	 */
	public void setParentEventIds(int[] aParentEventIds)
	{
		parentEventIds = aParentEventIds;
	}

	/**
 	 * Returns the elementEventIds for which this XAdapter will act on.
	 */
	public int[] getElementEventIds()
	{
		return elementEventIds;
	}

    /**
     * Allows you to set the elementEventIds for which this XAdapter will listen to.
     */
	public void setElementEventIds(int[] aElementEventIds)
	{
		elementEventIds = aElementEventIds;
	}

	// Here we get the id's from the string by refection
	public static int[] getEventIds(String aValue)
	{
		// Values need to be comma separated with the event id's given as 
		// strings.
		if (aValue != null)
		{
			// For example, "X,Y" yields two entries, each the int value of the public field of
			// that name on XFace. Tokens are not trimmed, so "X, Y" looks up " Y" and fails.
			StringTokenizer vTokenizer = new StringTokenizer(aValue, ",");
			int vCount = vTokenizer.countTokens();
			// A string with no tokens, such as "" or ",", returns null just like a null input.
			if (vCount > 0)
			{
				int[] vIds = new int[vCount];
				int i = 0;
				while (vTokenizer.hasMoreTokens())
				{
					String vToken = vTokenizer.nextToken();
					try
					{
						Field vField = XFace.class.getField(vToken);
						// getInt(null) needs a static field that converts to int. Any failure
						// stores -99 in that slot, so the array length and positions still match
						// the tokens.
						vIds[i] = vField.getInt(null);
					}
					catch (Exception exc)
					{
						// Marks an unknown event
						vIds[i] = -99;
						System.err.println("Unknown event [" + vToken + "]");
						exc.printStackTrace(System.err);
					}
					++i;
				}
				return vIds;
			}
		}
		return null;
	}

	/**
	 * Looks up the bound element and registers listeners on it and on the parent.
	 */
	public void initPeer()
	{
		xelement = findElement(element);
		// A null id array registers no listener, so events on that side are never handled.
		if (elementEventIds != null)
		{
			xelement.addElementEventListener( new ElementEventListener()
			{
				public void handleElementEvent(ElementEvent aEvent)
				{
	                if (!inUpdate)
	                {
	                    inUpdate = true;
						// Each matching entry calls the handler, so a duplicated id calls it once
						// per copy.
						for (int i = 0; i < elementEventIds.length; ++i)
						{
							if (aEvent.getEventId() == elementEventIds[i])
							{
								XAbstractAdapter.this.handleElementEvent(aEvent);
							}
						}
	                    inUpdate = false;
	                }
				}
			});
		}
        
		if (parentEventIds != null)
		{
			// The parent must already be set, because this listener is attached to getParent() and
			// not to xelement.
			getParent().addElementEventListener( new ElementEventListener()
			{
				public void handleElementEvent(ElementEvent aEvent)
				{
	                if (!inUpdate)
	                {
	                    inUpdate = true;
						for (int i = 0; i < parentEventIds.length; ++i)
						{
							if (aEvent.getEventId() == parentEventIds[i])
							{
								handleParentEvent(aEvent);
							}
						}
	                    inUpdate = false;
	                }
				}
			});
		}
	}

	/**
	 * By default the peer is null.
	 */
	public Object getPeer()
	{
		return null;
	}

	/**
	 * Returns the element (i.e., the id of the element, such as a button) to which 
	 * this adapter is linked.
	 */
	public String getElement()
	{
	    return element;
	}
	
	/**
	 * Allows you to set the element (i.e., the id of the element, such as a button) to which 
	 * this adapter is linked.
	 */
	public void setElement(String aElement)
	{
	    element = aElement;
	}
}
