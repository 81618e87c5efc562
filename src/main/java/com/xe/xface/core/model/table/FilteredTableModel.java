/*
 * Filtered table view whose rows must satisfy every attached TableModelFilter: for each filter
 * with a non-empty expression, the named property's string value must contain a case-insensitive
 * regular-expression match. Filters come from TableModelFilter children or addTableModelFilter and
 * are copied lazily into an array, which is dropped whenever the filter list changes.
 */
package com.xe.xface.core.model.table;

import com.xe.xface.core.XElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Simple filtered adapter that filters the model based on
 * the regular expressions defined in sub elements.
 */

public class FilteredTableModel extends AbstractFilteredTableModel
{
  // Compiled patterns, keyed by filter expression
  private Map patterns = new HashMap();
  private List filterList = new ArrayList();

  TableModelFilter filters[] = null;

  public FilteredTableModel()
  {
  }

  public void filter()
  {
    // The compiled-pattern cache lives for one filter pass only.
    patterns.clear();
    super.filter();
  }

  public boolean matchesFilter(final Object aObject)
  {
    if (filters == null)
    {
      // With no filters every row matches, and the array stays null, so this check repeats for
      // each row.
      if (filterList.size() == 0)
        return true;
      filters = (TableModelFilter[])filterList.toArray( new TableModelFilter[filterList.size()] );
    }

    boolean vMatches = true;
    for (int i = 0; i < filters.length && vMatches; i++)
    {
      TableModelFilter vAdapter = filters[i];

      String vProperty = vAdapter.getModelProperty();
      String vFilter = vAdapter.getFilter();

      if (vFilter != null && vFilter.length() > 0)
      {
        String vValue = model.getPropertyAsString(aObject, vProperty);
        if (vValue != null)
        {
          Pattern p = (Pattern)patterns.get(vFilter);
          if (p == null)
          {
            p = Pattern.compile(vFilter, Pattern.CASE_INSENSITIVE);
            patterns.put(vFilter, p);
          }
          Matcher m = p.matcher(vValue);
          // find() accepts a match anywhere, so filter "ab" accepts the value "xABy"; a non-match
          // ends the loop early.
          vMatches = m.find();
        }
        else
          vMatches = false;
      }
    }
    return vMatches;
  }

  public void addChild(XElement aElement)
  {
    super.addChild(aElement);

    if (aElement instanceof TableModelFilter)
    {
      addTableModelFilter((TableModelFilter)aElement);
    }
  }

  public void addTableModelFilter(TableModelFilter aElement)
  {
    filterList.add(aElement);
    filters = null;
  }

  public void removeChild(String aId)
  {
    // Looked up before super.removeChild so the filter can still be found and dropped from
    // filterList.
    XElement vElement = getChild(aId);
    if (vElement instanceof TableModelFilter)
    {
      filterList.remove(vElement);
      filters = null;
    }

    super.removeChild(aId);
  }
}
