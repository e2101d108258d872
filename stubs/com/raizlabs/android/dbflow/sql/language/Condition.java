// Part of a small stand-in for DBFlow written for this project (the real library is not available here).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** column = value. The value never enters the SQL text; it is bound as an argument. */
public final class Condition {

    private final String column;
    private final Object value;

    public Condition(IProperty column, Object value) {
        this.column = column.getQuery();
        this.value = value;
    }

    /**
     * Android binds query arguments as strings, and SQLite cannot take null that way, so a null
     * value is written as the NULL keyword. Like a bound null, "= NULL" matches no row.
     */
    String getQuery() {
        return value == null ? column + "=NULL" : column + "=?";
    }

    /**
     * The argument as text, or null when there is none. A numeric column converts the text back to
     * its number when comparing. Booleans are stored as 1 and 0; a float goes through double so its
     * text is exactly the double that was stored.
     */
    String getArgument() {
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        if (value instanceof Float || value instanceof Double) {
            return Double.toString(((Number) value).doubleValue());
        }
        return value == null ? null : value.toString();
    }
}
