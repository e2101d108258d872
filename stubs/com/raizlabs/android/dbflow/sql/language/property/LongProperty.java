// Part of a small stand-in for DBFlow written for this project (the real library is not available here).
package com.raizlabs.android.dbflow.sql.language.property;

/** A long column. */
public class LongProperty extends BaseProperty {

    public LongProperty(Class<?> table, String name) {
        super(name);
    }
}
