package com.xe.xface.core.adapter;

import com.xe.xface.core.Showable;
import com.xe.xface.core.XFace;
import com.xe.xface.core.event.ElementEvent;
import com.xe.xface.core.model.AbstractModel;
import com.xe.xface.core.model.ModelPropertyEvent;
import com.xe.xface.core.model.data.XDataModel;

import ognl.Ognl;
import ognl.OgnlException;

/**
 * Use the PasswordAdapter for default mapping between a data model and an
 * element. For instance, if you nest the PasswordAdapter within a "TextField" 
 * component and a model property contling the password as "setModelProperty",
 * this adapter will set a prescribed element property to "**********". When the show() 
 * method is called (i.e., when the view is displayed) the actual value will be 
 * set in the prescribed element property.
 * <br><br>
 * The PasswordAdapter delegates events from the parent to the prescribed property 
 * in the element.  For instance, if you nest the PasswordAdapter within a 
 * "TextField" component, the model property is defined via the "setModelProperty()" 
 * method and the element's property is defined via the "setElementProperty()" 
 * method. 
 * <br><br>
 * With the PasswordAdapter the modelProperty and the corresponding 
 * elementProperty must be a primitive data type must be a String.
 */
public class PasswordAdapter extends XAbstractAdapter implements Showable
{
	private String modelProperty;
	private String modelPropertyType = null;
	private String elementProperty;
	/**
	 * Holds the real model value between the parent event and show(). Until show() copies this
	 * across, the element only ever sees the mask.
	 */
	private Object value;
	
	/**
	 * Constructor
	 */
	public PasswordAdapter()
	{
	    // Uses the same ids as DefaultDataAdapter, but DATA_CHANGED has no effect because
	    // handleElementEvent is empty. Edits made in the element never reach the model.
	    setParentEventIds(new int[] { XFace.MODEL_DATA_UPDATED, XFace.MODEL_PROPERTY_UPDATED });
	    setElementEventIds(new int[] { XFace.DATA_CHANGED });
	}
	
	/**
	 * Returns the modelProperty
	 */
	public String getModelProperty()
	{
		return modelProperty;
	}

	/**
	 * Allows you to set the modelProperty -- this is the XDataModel property/attribute
	 * associated with the data model that should be set based on the "getElementProperty()" 
     * value in the bound element.
	 */
	public void setModelProperty(String aModelProperty)
	{
		modelProperty = aModelProperty;
	}
	
	/**
	 * Returns the element's property 
	 */
	public String getElementProperty()
	{
		return elementProperty;
	}
	
	/**
	 * Allows you to set the element's property.  This property is associated with the 
	 * corresponding element that this XElement is nested within.
	 */
	public void setElementProperty(String aElementProperty)
	{
		elementProperty = aElementProperty;
	}
	
	/**
     * Returns the data type of the model's property.  This type is used to determine 
	 * which method is used to access the model's property. 
	 */
	public String getModelPropertyType()
	{
		return modelPropertyType;
	}
    
    /**
     * Allows you to set the data type of the model's property.  This type is used to determine 
     * which method is used to access the model's property. 
     */
    public void setModelPropertyType(String aModelPropertyType)
    {
        modelPropertyType = aModelPropertyType;
    }

	/**
	 * The show method is called by the view framework when the view is shown.  In 
	 * this case this is when we set the value of the secure property.
	 * <br><br>
	 * You should not have to override this method unless otherwise necessary.
	 */
	public void show()
	{
		// Writes whatever value was last cached, which is null if no model event has arrived
		// yet. Only OgnlException is caught here.
		try
		{
			// Set the prescribed property
			Ognl.setValue(elementProperty, xelement, value);
		}
		catch (OgnlException exc)
		{
			System.err.println("Error mapping model property [" + elementProperty + "] to element property [" + modelProperty + "].");
			exc.printStackTrace();
		}
	}
	
    /**
     * Currently, the PasswordAdapter does not support this method.
     */
	public void handleElementEvent(ElementEvent aElementEvent)
	{
		// Does nothing
	}

	/**
	 * The handleParentEvent is called by the XAdapter framework so that the
     * adapter may delegate data events to the prescribed element properties.
	 */
	public void handleParentEvent(ElementEvent aElementEvent)
	{
		// When the model property is set
		int vEventId = aElementEvent.getEventId();
		try
		{
            // A new model has been set.
			if (XFace.MODEL_DATA_UPDATED == vEventId)
			{
				if (modelProperty != null)
				{
					// Only the exact type "object" caches the raw value. Anything else, including
					// null, caches the string form. With no modelProperty the whole data object is
					// cached.
					if (modelPropertyType != null && modelPropertyType.equals("object"))
					{
						value = ((XDataModel) getParent()).getProperty(modelProperty);
					}
					else
					{
						value = ((XDataModel) getParent()).getPropertyAsString(modelProperty);
					}
				}
				else
				{
					value = ((AbstractModel) getParent()).getData();
				}
                
				// Set the prescribed property to something BS to form password protected text.
				Ognl.setValue(elementProperty, xelement, "**********");
			}
			else
			if (XFace.MODEL_PROPERTY_UPDATED == vEventId && modelProperty != null)
			{
                // Assumes every MODEL_PROPERTY_UPDATED event from the parent is a
                // ModelPropertyEvent. Changes to other properties leave both the cached value and
                // the mask unchanged.
                ModelPropertyEvent vEvent = (ModelPropertyEvent) aElementEvent;
                if (vEvent.getProperty().equals(modelProperty))
                {
	                value = vEvent.getValue();
	                
	                // Set the prescribed property to something BS to form password protected text.
                    Ognl.setValue(elementProperty, xelement, "**********");
                }
			}
			
		}
		catch (Exception exc)
		{
			System.err.println("Error mapping model property [" + elementProperty + "] to element property [" + modelProperty + "].");
			exc.printStackTrace();
		}
	}
}
