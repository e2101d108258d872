/*
 * Names the DBFlow database and its schema version, which the Measurement and Preferences tables
 * reference.
 */
package com.beltalin.measuremachine.data;

import com.raizlabs.android.dbflow.annotation.Database;

@SuppressWarnings("unused")
@Database(name = MemaDatabase.NAME, version = MemaDatabase.VERSION)
public class MemaDatabase {

    public static final String NAME = "MemaDatabase";
    public static final int VERSION = 1;
}
