// Part of a small stand-in for DBFlow written for this project (the real library is not available here).
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Maps model class T to its table. The generated subclasses describe the table and move values;
 * this class runs the SQL. The methods without a DatabaseWrapper use T's own database.
 */
public abstract class ModelAdapter<T> {

    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class<T> getModelClass();
    /** The table name in backticks. */
    public abstract String getTableName();
    public abstract IProperty[] getAllColumnProperties();
    public abstract void bindToInsertValues(ContentValues values, T model);
    /** Every column, primary key included; used by update. */
    public abstract void bindToContentValues(ContentValues values, T model);
    /** Binds the ? of getInsertStatementQuery, the first at start + 1. */
    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);
    public abstract void bindToStatement(DatabaseStatement statement, T model);
    public abstract String getInsertStatementQuery();
    public abstract String getCompiledStatementQuery();
    /** CREATE TABLE IF NOT EXISTS ..., run when the database file is created. */
    public abstract String getCreationQuery();
    public abstract void loadFromCursor(Cursor cursor, T model);
    public abstract boolean exists(T model, DatabaseWrapper database);
    public abstract ConditionGroup getPrimaryConditionClause(T model);
    public abstract T newInstance();
    public abstract BaseProperty getProperty(String name);

    /** Receives the row id of a new row; an adapter with an AUTOINCREMENT key stores it. */
    public void updateAutoIncrement(T model, Number id) {
    }

    public Number getAutoIncrementingId(T model) {
        throw new UnsupportedOperationException(getTableName() + " has no autoincrementing column");
    }

    public String getAutoIncrementingColumnName() {
        throw new UnsupportedOperationException(getTableName() + " has no autoincrementing column");
    }

    // The public methods below may be overridden (Quest_Adapter writes children first, then calls
    // super), so they delegate to private ones: a save must not re-enter the overridden insert.

    /** Updates the row when exists() finds it, else inserts one. */
    public void save(T model) {
        saveRow(model, databaseDefinition.getWritableDatabase());
    }

    public void save(T model, DatabaseWrapper database) {
        saveRow(model, database);
    }

    public void insert(T model) {
        insertRow(model, databaseDefinition.getWritableDatabase());
    }

    public void insert(T model, DatabaseWrapper database) {
        insertRow(model, database);
    }

    public void update(T model) {
        updateRow(model, databaseDefinition.getWritableDatabase());
    }

    public void update(T model, DatabaseWrapper database) {
        updateRow(model, database);
    }

    public void delete(T model) {
        deleteRow(model, databaseDefinition.getWritableDatabase());
    }

    public void delete(T model, DatabaseWrapper database) {
        deleteRow(model, database);
    }

    private void saveRow(T model, DatabaseWrapper database) {
        if (exists(model, database)) {
            updateRow(model, database);
        } else {
            insertRow(model, database);
        }
    }

    private void insertRow(T model, DatabaseWrapper database) {
        SQLiteStatement statement = database.getDatabase().compileStatement(getInsertStatementQuery());
        try {
            bindToInsertStatement(new DatabaseStatement(statement), model, 0);
            long rowId = statement.executeInsert();
            if (rowId != -1) {
                updateAutoIncrement(model, rowId);
            }
        } finally {
            statement.close();
        }
    }

    private void updateRow(T model, DatabaseWrapper database) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        ConditionGroup primaryKey = getPrimaryConditionClause(model);
        database.getDatabase().update(getTableName(), values, primaryKey.getQuery(),
                primaryKey.getArguments());
    }

    private void deleteRow(T model, DatabaseWrapper database) {
        ConditionGroup primaryKey = getPrimaryConditionClause(model);
        database.getDatabase().delete(getTableName(), primaryKey.getQuery(),
                primaryKey.getArguments());
    }
}
