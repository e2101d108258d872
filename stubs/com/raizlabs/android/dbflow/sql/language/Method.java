// Part of a small stand-in for DBFlow written for this project (the real library is not available here).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** SQL functions. */
public final class Method {

    private Method() {
    }

    public static IProperty count() {
        return new IProperty() {
            @Override
            public String getQuery() {
                return "COUNT(*)";
            }
        };
    }
}
