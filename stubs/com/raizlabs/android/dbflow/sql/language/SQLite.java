// Part of a small stand-in for DBFlow written for this project (the real library is not available here).
package com.raizlabs.android.dbflow.sql.language;

/** Entry point of the query chain: SQLite.select().from(X.class)... */
public final class SQLite {

    private SQLite() {
    }

    /** SELECT * */
    public static Select select() {
        return new Select();
    }
}
