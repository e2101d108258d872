// Part of a small stand-in for DBFlow written for this project (the real library is not available here).
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/** A query on the table of model class T; where and orderBy add to it and return it. */
public class From<T> {

    private final String columns;
    private final Class<T> table;
    private final ConditionGroup where = ConditionGroup.clause();
    private final StringBuilder orderBy = new StringBuilder();

    From(String columns, Class<T> table) {
        this.columns = columns;
        this.table = table;
    }

    public From<T> where(Condition condition) {
        where.and(condition);
        return this;
    }

    public From<T> where(ConditionGroup group) {
        where.conditions.addAll(group.conditions);
        return this;
    }

    /** Sorts by the column, ascending when ascending is true, else descending. */
    public From<T> orderBy(IProperty property, boolean ascending) {
        orderBy.append(orderBy.length() == 0 ? " ORDER BY " : ",")
                .append(property.getQuery()).append(ascending ? " ASC" : " DESC");
        return this;
    }

    /** The first matching row, or null when no row matches. */
    public T querySingle() {
        List<T> models = query(" LIMIT 1");
        return models.isEmpty() ? null : models.get(0);
    }

    public List<T> queryList() {
        return query("");
    }

    /** The number of matching rows, counted in the given database. */
    public long count(DatabaseWrapper database) {
        String sql = "SELECT COUNT(*) FROM " + FlowManager.getModelAdapter(table).getTableName()
                + whereClause();
        return DatabaseUtils.longForQuery(database.getDatabase(), sql, where.getArguments());
    }

    private String whereClause() {
        String conditions = where.getQuery();
        return conditions.isEmpty() ? "" : " WHERE " + conditions;
    }

    private List<T> query(String limit) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        String sql = "SELECT " + columns + " FROM " + adapter.getTableName() + whereClause()
                + orderBy + limit;
        Cursor cursor = FlowManager.getDatabaseForTable(table).getWritableDatabase().getDatabase()
                .rawQuery(sql, where.getArguments());
        List<T> models = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }
}
