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

    /** The argument as text, or null when there is none. */
    String getArgument() {
        return value == null ? null : value.toString();
    }
}
