// Part of a small stand-in for DBFlow written for this project (the real library is not available here).
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

/** A named column. The table is not kept: every query names its table in FROM. */
public abstract class BaseProperty implements IProperty {

    private final String name;

    BaseProperty(String name) {
        this.name = name;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(name);
    }

    /**
     * The key the adapters use in ContentValues. It is quoted, because Android writes the keys
     * into UPDATE ... SET as given, and some columns (Desc) are SQL keywords.
     */
    public String getCursorKey() {
        return getQuery();
    }
}
