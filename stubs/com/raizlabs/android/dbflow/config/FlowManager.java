// Part of a small stand-in for DBFlow written for this project (the real library is not available here).
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

/** Finds each model's database and adapter, after init has opened the databases. */
public final class FlowManager {

    private static final String GENERATED_HOLDER =
            "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static DatabaseHolder holder;

    private FlowManager() {
    }

    /**
     * Creates the app's generated DatabaseHolder and opens its databases in the config's context.
     * Calling it again (a new Application in each test) closes the old databases and starts over.
     */
    public static synchronized void init(FlowConfig config) {
        if (holder != null) {
            for (DatabaseDefinition database : holder.getDatabaseDefinitions()) {
                database.close();
            }
            holder = null;
        }
        DatabaseHolder newHolder;
        try {
            newHolder = (DatabaseHolder) Class.forName(GENERATED_HOLDER).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + GENERATED_HOLDER, e);
        }
        for (DatabaseDefinition database : newHolder.getDatabaseDefinitions()) {
            database.open(config.context, config.openDatabasesOnInit);
        }
        holder = newHolder;
    }

    public static synchronized DatabaseDefinition getDatabaseForTable(Class<?> table) {
        if (holder == null) {
            throw new IllegalStateException("FlowManager.init has not been called");
        }
        DatabaseDefinition database = holder.databaseForTable.get(table);
        if (database == null) {
            throw new IllegalArgumentException(table.getName() + " is not a table of any database");
        }
        return database;
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        ModelAdapter<?> adapter = getDatabaseForTable(table).modelAdapters.get(table);
        if (adapter == null) {
            throw new IllegalArgumentException(table.getName() + " has no ModelAdapter");
        }
        return (ModelAdapter<T>) adapter;
    }
}
