// Stand-in for Firebase Realtime Database's DataSnapshot, written for this project: a copy of one
// node of the in-memory tree, converted to the asked class with Gson.
package com.google.firebase.database;

import com.google.gson.JsonElement;

public class DataSnapshot {

    private final JsonElement mValue;

    DataSnapshot(JsonElement value) {
        mValue = value;
    }

    /** Null when nothing is stored at this path. */
    public <T> T getValue(Class<T> valueType) {
        return mValue == null ? null : FirebaseDatabase.GSON.fromJson(mValue, valueType);
    }
}
