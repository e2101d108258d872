// Part of a small stand-in for DBFlow written for this project (the real library is not available here).
package com.raizlabs.android.dbflow.sql.language.property;

/** A float column. */
public class FloatProperty extends BaseProperty {

    public FloatProperty(Class<?> table, String name) {
        super(name);
    }
}
