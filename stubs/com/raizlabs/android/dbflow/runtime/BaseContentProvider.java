// Part of a small stand-in for DBFlow written for this project (the real library is not available here).
package com.raizlabs.android.dbflow.runtime;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** Holds only the PropertyConverter type that the generated *_Table classes declare. */
public final class BaseContentProvider {

    private BaseContentProvider() {
    }

    /** Turns a column name into that column's property. */
    public interface PropertyConverter {
        IProperty fromName(String name);
    }
}
