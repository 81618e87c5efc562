package com.xe.xface.core.model.table;

// TODO, provide a generic interface to replace this, and
// Allow multiple types of filters
public interface TableModelFilter
{
  /**
   * Regular expression applied case-insensitively by FilteredTableModel; null or empty disables
   * the filter.
   */
  String getFilter();
  /**
   * Property name passed to the wrapped model's getPropertyAsString.
   */
  String getModelProperty();
}
