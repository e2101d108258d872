// Part of a small stand-in for DBFlow written for this project (the real library is not available here).
package com.raizlabs.android.dbflow.sql.language.property;

/** Something that can appear in a query: a column or an expression such as COUNT(*). */
public interface IProperty {

    /** The SQL text for it, column names in backticks. */
    String getQuery();
}
