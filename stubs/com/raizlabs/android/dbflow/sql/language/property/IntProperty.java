// Part of a small stand-in for DBFlow written for this project (the real library is not available here).
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

/** An int column. */
public class IntProperty extends BaseProperty {

    public IntProperty(Class<?> table, String name) {
        super(name);
    }

    /** column = value, with the value bound as a parameter. */
    public Condition eq(int value) {
        return new Condition(this, value);
    }
}
