// Part of a small stand-in for DBFlow written for this project (the real library is not available here).
package com.raizlabs.android.dbflow.config;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/** Which database each model class lives in. The generated subclass fills it in its constructor. */
public abstract class DatabaseHolder {

    final Map<Class<?>, DatabaseDefinition> databaseForTable = new LinkedHashMap<>();

    public void putDatabaseForTable(Class<?> table, DatabaseDefinition databaseDefinition) {
        databaseForTable.put(table, databaseDefinition);
    }

    Collection<DatabaseDefinition> getDatabaseDefinitions() {
        return new LinkedHashSet<>(databaseForTable.values());
    }
}
