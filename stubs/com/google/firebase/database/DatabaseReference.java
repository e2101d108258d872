// Stand-in for Firebase Realtime Database's DatabaseReference, written for this project: a path
// into the in-memory tree of the stand-in FirebaseDatabase. Reads and writes are synchronous.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {

    private final FirebaseDatabase mDatabase;
    private final List<String> mPath;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        mDatabase = database;
        mPath = path;
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(mDatabase, FirebaseDatabase.split(new ArrayList<>(mPath), path));
    }

    /** Stores value as its Gson JSON tree, creating missing parents; null removes the node. */
    public void setValue(Object value) {
        mDatabase.write(mPath, value == null ? null : FirebaseDatabase.GSON.toJsonTree(value));
    }

    /** Calls onDataChange once, at once, with the value stored at this path now. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        listener.onDataChange(new DataSnapshot(mDatabase.read(mPath)));
    }
}
