// Part of a small stand-in for DBFlow written for this project (the real library is not available here).
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/** A model that writes itself through its class's ModelAdapter. */
public class BaseModel {

    public void save() {
        adapter().save(this);
    }

    public void save(DatabaseWrapper database) {
        adapter().save(this, database);
    }

    public void insert() {
        adapter().insert(this);
    }

    public void insert(DatabaseWrapper database) {
        adapter().insert(this, database);
    }

    public void update() {
        adapter().update(this);
    }

    public void update(DatabaseWrapper database) {
        adapter().update(this, database);
    }

    public void delete() {
        adapter().delete(this);
    }

    public void delete(DatabaseWrapper database) {
        adapter().delete(this, database);
    }

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> adapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }
}
