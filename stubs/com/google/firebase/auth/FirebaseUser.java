// Stand-in for Firebase Auth's FirebaseUser, written for this project: an anonymous user that
// only carries its uid.
package com.google.firebase.auth;

public class FirebaseUser {

    private final String mUid;

    FirebaseUser(String uid) {
        mUid = uid;
    }

    public String getUid() {
        return mUid;
    }
}
