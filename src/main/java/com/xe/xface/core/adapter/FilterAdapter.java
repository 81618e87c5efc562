package com.xe.xface.core.adapter;

import com.xe.xface.core.XFace;
import com.xe.xface.core.event.ElementEvent;
import com.xe.xface.core.model.table.AbstractFilteredTableModel;
import com.xe.xface.core.model.table.TableModelFilter;

import java.util.regex.PatternSyntaxException;

import ognl.Ognl;

/**
 * Use the FilterAdapter inside a filtered table model to filter its rows by the text of an
 * element. The modelProperty is the row property that is tested, and the elementProperty of the
 * bound element holds the filter. Each data change of the element refilters the parent.
 */
public class FilterAdapter extends XAbstractAdapter implements TableModelFilter
{
	private String modelProperty;
	private String elementProperty;

	/**
	 * Constructor
	 */
	public FilterAdapter()
	{
		setElementEventIds(new int[] { XFace.DATA_CHANGED });
	}

	/**
	 * Returns the row property that the filter tests.
	 */
	public String getModelProperty()
	{
		return modelProperty;
	}

	/**
	 * Allows you to set the row property that the filter tests.
	 */
	public void setModelProperty(String aModelProperty)
	{
		modelProperty = aModelProperty;
	}

	/**
	 * Allows you to set the property of the bound element that holds the filter.
	 */
	public void setElementProperty(String aElementProperty)
	{
		elementProperty = aElementProperty;
	}

	/**
	 * Returns the current value of the element property, or null when it cannot be read.
	 */
	public String getFilter()
	{
		try
		{
			Object vValue = Ognl.getValue(elementProperty, xelement);
			return vValue == null ? null : vValue.toString();
		}
		catch (Exception exc)
		{
			System.err.println("Error reading the filter from the element property [" + elementProperty + "].");
			return null;
		}
	}

	/**
	 * Refilters the parent model when the element's data changes. A filter that is not a valid
	 * regular expression yet, as while the user types it, is reported and the next change
	 * filters again.
	 */
	public void handleElementEvent(ElementEvent aElementEvent)
	{
		try
		{
			((AbstractFilteredTableModel) getParent()).filter();
		}
		catch (PatternSyntaxException exc)
		{
			System.err.println("Invalid filter [" + exc.getPattern() + "].");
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
