// Part of a small stand-in for DBFlow written for this project (the real library is not available here).
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One database: its name and version from the generated subclass, its tables, and the SQLite file
 * that FlowManager.init opens for it.
 */
public abstract class DatabaseDefinition {

    /** The model classes, in the order their tables are created. */
    protected final List<Class<?>> models = new ArrayList<>();
    protected final Map<String, Class<?>> modelTableNames = new HashMap<>();
    protected final Map<Class<?>, ModelAdapter<?>> modelAdapters = new HashMap<>();

    private SQLiteOpenHelper helper;

    public abstract Class<?> getAssociatedDatabaseClassFile();
    public abstract boolean isForeignKeysSupported();
    public abstract boolean isInMemory();
    public abstract boolean backupEnabled();
    public abstract boolean areConsistencyChecksEnabled();
    public abstract int getDatabaseVersion();
    public abstract String getDatabaseName();

    /** The open database; opens it, creating the file and tables if needed, on first use. */
    public DatabaseWrapper getWritableDatabase() {
        return new DatabaseWrapper(helper.getWritableDatabase());
    }

    void open(Context context, boolean openNow) {
        helper = new SQLiteOpenHelper(context, isInMemory() ? null : getDatabaseName(), null,
                getDatabaseVersion()) {
            @Override
            public void onCreate(SQLiteDatabase database) {
                for (Class<?> model : models) {
                    database.execSQL(modelAdapters.get(model).getCreationQuery());
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
                throw new UnsupportedOperationException("No migration from version " + oldVersion
                        + " to " + newVersion + " of " + getDatabaseName());
            }
        };
        if (openNow) {
            helper.getWritableDatabase();
        }
    }

    void close() {
        helper.close();
    }
}
