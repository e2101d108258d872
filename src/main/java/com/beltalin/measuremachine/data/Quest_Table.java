/*
 * Holds the typed column properties for the Quest table, Id as int and Timestamp as long, and
 * resolves a column name to its property for DBFlow queries and for the content-provider
 * converter. Unknown names throw IllegalArgumentException.
 */
package com.beltalin.measuremachine.data;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;

public final class Quest_Table {

  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String nameAlias) {
      return getProperty(nameAlias);
    }
  };
  public static final IntProperty Id = new IntProperty(Quest.class, "Id");

  public static final LongProperty Timestamp = new LongProperty(Quest.class, "Timestamp");

  public static final IProperty[] getAllColumnProperties() {
    // Returns a new array in column order, Id then Timestamp, matching the insert queries.
    return new IProperty[]{Id,Timestamp};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first lets both "Timestamp" and "`Timestamp`" match the quoted case labels.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`Id`": {
        return Id;
      }
      case "`Timestamp`": {
        return Timestamp;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
