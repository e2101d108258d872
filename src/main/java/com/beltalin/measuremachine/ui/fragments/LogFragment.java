/*
 * Helper for fragments whose host lacks a required listener. It logs "<element> must implement
 * <interface>" to Firebase crash reporting, then throws ListenerNotAttachedException with the same
 * text, so the log entry is written before the crash.
 */
package com.beltalin.measuremachine.ui.fragments;

import android.support.v4.app.Fragment;

import com.beltalin.measuremachine.exceptions.ListenerNotAttachedException;
import com.google.firebase.crash.FirebaseCrash;

public abstract class LogFragment extends Fragment{

    protected void throwListenerNotAttachedException(String elementName, String listenerInterface) {
        String msg = elementName + " must implement " + listenerInterface;
        FirebaseCrash.log(msg);

        throw new ListenerNotAttachedException(msg);
    }
}
