/*
 * Holds the typed column property objects for the Preferences table, used to build DBFlow
 * conditions and to key ContentValues, and resolves a column name to its property.
 * getAllColumnProperties lists the properties in the table's column order. PROPERTY_CONVERTER
 * exposes the same name lookup through the content-provider converter interface.
 */
package com.beltalin.measuremachine.data;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.FloatProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class Preferences_Table {

  /**
   * Delegates to getProperty, so an unknown name throws the same IllegalArgumentException.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String nameAlias) {
      return getProperty(nameAlias);
    }
  };
  public static final IntProperty Id = new IntProperty(Preferences.class, "Id");

  public static final FloatProperty Size = new FloatProperty(Preferences.class, "Size");

  /**
   * The Boolean columns use the generic Property type, although the adapter stores them as INTEGER
   * 1/0.
   */
  public static final Property<Boolean> IsInCm = new Property<Boolean>(Preferences.class, "IsInCm");

  public static final Property<String> IsPremiumHash = new Property<String>(Preferences.class, "IsPremiumHash");

  public static final Property<Boolean> WasAlreadyOpened = new Property<Boolean>(Preferences.class, "WasAlreadyOpened");

  public static final Property<String> Language = new Property<String>(Preferences.class, "Language");

  public static final Property<Boolean> IsMeasurementAble = new Property<Boolean>(Preferences.class, "IsMeasurementAble");

  public static final IProperty[] getAllColumnProperties() {
    // Builds a fresh array on each call in table column order, Id first, so changing the returned
    // array leaves later calls unaffected.
    return new IProperty[]{Id,Size,IsInCm,IsPremiumHash,WasAlreadyOpened,Language,IsMeasurementAble};
  }

  public static BaseProperty getProperty(String columnName) {
    // Brings the name into the backtick-quoted form that the case labels use, so both "Size" and
    // "`Size`" resolve to Size; any name with no matching label throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`Id`": {
        return Id;
      }
      case "`Size`": {
        return Size;
      }
      case "`IsInCm`": {
        return IsInCm;
      }
      case "`IsPremiumHash`": {
        return IsPremiumHash;
      }
      case "`WasAlreadyOpened`": {
        return WasAlreadyOpened;
      }
      case "`Language`": {
        return Language;
      }
      case "`IsMeasurementAble`": {
        return IsMeasurementAble;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
