// Stand-in for Firebase Realtime Database's DatabaseError, written for this project: only a
// message (the stand-in database never cancels a read).
package com.google.firebase.database;

public class DatabaseError {

    private final String mMessage;

    DatabaseError(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
