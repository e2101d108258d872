// Stand-in for Firebase Auth, written for this project: one in-process auth state with anonymous
// sign-in only. Listeners are called synchronously: once when added, then on every change.
package com.google.firebase.auth;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final List<AuthStateListener> mListeners = new CopyOnWriteArrayList<>();
    private volatile FirebaseUser mUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return mUser;
    }

    /** Signs in a new anonymous user unless one is already signed in (then nothing changes). */
    public void signInAnonymously() {
        synchronized (this) {
            if (mUser != null) return;
            mUser = new FirebaseUser(UUID.randomUUID().toString());
        }
        notifyListeners();
    }

    /** Signs the current user out (e.g. so a test can start signed out). */
    public void signOut() {
        synchronized (this) {
            if (mUser == null) return;
            mUser = null;
        }
        notifyListeners();
    }

    public void addAuthStateListener(AuthStateListener listener) {
        mListeners.add(listener);
        listener.onAuthStateChanged(this);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        mListeners.remove(listener);
    }

    private void notifyListeners() {
        for (AuthStateListener listener : mListeners) {
            listener.onAuthStateChanged(this);
        }
    }

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }
}
