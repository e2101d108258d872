// Part of a small stand-in for DBFlow written for this project (the real library is not available here).
package com.raizlabs.android.dbflow.sql;

/** SQL text helpers. */
public final class QueryBuilder {

    private QueryBuilder() {
    }

    /** Wraps a name in backticks unless it already starts and ends with one; null stays null. */
    public static String quoteIfNeeded(String name) {
        if (name == null || (name.length() > 1 && name.startsWith("`") && name.endsWith("`"))) {
            return name;
        }
        return "`" + name + "`";
    }
}
