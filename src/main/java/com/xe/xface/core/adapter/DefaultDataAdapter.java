package com.xe.xface.core.adapter;

import com.xe.xface.core.XFace;
import com.xe.xface.core.event.ElementEvent;
import com.xe.xface.core.model.AbstractModel;
import com.xe.xface.core.model.ModelPropertyEvent;
import com.xe.xface.core.model.data.XDataModel;

import ognl.Ognl;

/**
 * Use the DefaultDataAdapter for default mapping between a data model and an
 * element. For instance, if you nest the DefaultDataAdapter within a "TextField" 
 * component, changes made to the TextField component will result in changes to be 
 * made to the bound data model and vice versa.
 * <br><br>
 * The DefaultDataAdapter delegates data property events to the element to which they
 * are nested.  The model property is defined via the "setModelProperty()" 
 * method and the element property is defined via the "setElementProperty()" 
 * method.  If the data model is broadcasting a property event to
 * the element, it will take effect in the element's prescribed property.
 * Conversely, if the element broadcasts its changes, they will take effect in the
 * model's prescribed property. 
 *
 * <br><br>
 * With the DefaultDataAdapter, the modelProperty and the corresponding elementProperty must 
 * be a primitive data type; i.e., what OGNL considers a primitive type.  If you
 * have a more complex property type, consider making it a property of it's own object
 * model, creating a new object, and mapping the properties of the two objects 
 * individually (with individual adapters).
 */
public class DefaultDataAdapter extends XAbstractAdapter
{
    private String        modelProperty;
    private String        modelPropertyType = null;
    private String        elementProperty;
    
    /**
     * Constructor
     */
    public DefaultDataAdapter()
    {
        // Parent ids MODEL_DATA_UPDATED and MODEL_PROPERTY_UPDATED are both handled in
        // handleParentEvent. DATA_CHANGED is the only element event that copies a value back
        // into the model.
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
     * Copies the prescribed element property into the prescribed property
     * of the parent data model.
     */
    public void handleElementEvent(ElementEvent aElementEvent)
    {
        try
        {
            // The element value is read through OGNL on every event, so elementProperty must be an
            // OGNL expression that is valid on the bound element. If reading fails, the model is
            // not touched and the error is only logged.
            Object vData = Ognl.getValue(elementProperty, xelement);
            ((XDataModel)getParent()).setProperty(modelProperty, vData);
        }
        catch (Exception exc)
        {
            System.err.println("Error mapping element property [" + elementProperty + "] to model property [" + modelProperty + "].");
            exc.printStackTrace();
        }
    }

    /**
     * Delegates events from the parent to the prescribed property in the element.
     */
    public void handleParentEvent(ElementEvent aElementEvent)
    {
        int vEventId = aElementEvent.getEventId();
        try
        {
            if (XFace.MODEL_DATA_UPDATED == vEventId)
            {
            	Object vData = null;
            	// Only the exact string "object" passes the raw property value on. Any other type,
            	// including null, sends the string form. With no modelProperty, the parent is cast
            	// to AbstractModel and its whole data object is sent instead.
            	if (modelProperty != null)
            	{
		            // Send data to the element.
		            if (modelPropertyType != null && modelPropertyType.equals("object"))
		            {
		            	vData = ((XDataModel) getParent()).getProperty(modelProperty);
		            }
		            else
		            {
		            	vData = ((XDataModel) getParent()).getPropertyAsString(modelProperty);
		            }
            	}
            	else
            	{
            	    vData = ((AbstractModel)getParent()).getData();
            	}
            	// The element property is written even when the value is null.
            	Ognl.setValue(elementProperty, xelement, vData);
            }
            else
            if (XFace.MODEL_PROPERTY_UPDATED == vEventId && modelProperty != null)
            {
	            // MODEL_PROPERTY_UPDATED is acted on only when modelProperty is set. The cast assumes
	            // every such event from the parent is a ModelPropertyEvent. Changes to other property
	            // names are ignored.
	            ModelPropertyEvent vEvent = (ModelPropertyEvent) aElementEvent;
	            
	            // Is the property that changed the same as the one we're watching?
	            if (vEvent.getProperty().equals(modelProperty))
	            {
	                Ognl.setValue(elementProperty, xelement, vEvent.getValue());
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
