/*
 * Declares one typed DBFlow property per Measurement column for building queries, and maps a
 * column name back to its property. The adapter's getProperty and the content-provider converter
 * both route through the same switch, and getAllColumnProperties gives the adapter its column
 * list.
 */
package com.beltalin.measuremachine.data;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.FloatProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class Measurement_Table {

    /**
     * Adapts getProperty to the content-provider converter interface, so a name lookup there
     * follows the same rules and throws the same way.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String name) {
            return getProperty(name);
        }
    };

    public static final Property<String> Id = new Property<>(Measurement.class, "Id");

    public static final Property<String> ServerId = new Property<>(Measurement.class, "ServerId");

    public static final FloatProperty MeMa = new FloatProperty(Measurement.class, "MeMa");

    public static final FloatProperty Cm = new FloatProperty(Measurement.class, "Cm");

    public static final FloatProperty Inch = new FloatProperty(Measurement.class, "Inch");

    public static final Property<String> Desc = new Property<>(Measurement.class, "Desc");

    public static final Property<String> File = new Property<>(Measurement.class, "File");

    public static final Property<String> Text = new Property<>(Measurement.class, "Text");

    public static final Property<String> ShareId = new Property<>(Measurement.class, "ShareId");

    public static final Property<String> ShareUrl = new Property<>(Measurement.class, "ShareUrl");

    public static final Property<String> PictureUri = new Property<>(Measurement.class, "PictureUri");

    public static final IntProperty QuestId = new IntProperty(Measurement.class, "QuestId");

    public static final LongProperty Timestamp = new LongProperty(Measurement.class, "Timestamp");

    public static final Property<String> SecurityHash = new Property<>(Measurement.class, "SecurityHash");

    /**
     * Builds a new array on each call, in the same column order as the adapter's insert SQL.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{Id, ServerId, MeMa, Cm, Inch, Desc, File, Text, ShareId, ShareUrl, PictureUri, QuestId, Timestamp, SecurityHash};
    }

    public static BaseProperty getProperty(String columnName) {
        // Quoting first lets both Cm and `Cm` match. The switch is case-sensitive, so cm reaches
        // the default branch and throws IllegalArgumentException.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`Id`":
                return Id;
            case "`ServerId`":
                return ServerId;
            case "`MeMa`":
                return MeMa;
            case "`Cm`":
                return Cm;
            case "`Inch`":
                return Inch;
            case "`Desc`":
                return Desc;
            case "`File`":
                return File;
            case "`Text`":
                return Text;
            case "`ShareId`":
                return ShareId;
            case "`ShareUrl`":
                return ShareUrl;
            case "`PictureUri`":
                return PictureUri;
            case "`QuestId`":
                return QuestId;
            case "`Timestamp`":
                return Timestamp;
            case "`SecurityHash`":
                return SecurityHash;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
