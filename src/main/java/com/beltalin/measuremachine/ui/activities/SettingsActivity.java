/*
 * Settings screen that hosts SettingsFragment and acts as its listener, reading and writing the
 * shared Preferences object held by MeasureMachineApp. Saving stores the unit choice, size and
 * language, records the size against this device's model, applies the language and then restarts
 * at StartActivity.
 */
package com.beltalin.measuremachine.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.beltalin.measuremachine.MeasureMachineApp;
import com.beltalin.measuremachine.R;
import com.beltalin.measuremachine.data.PhoneSize;
import com.beltalin.measuremachine.data.Preferences;
import com.beltalin.measuremachine.ui.fragments.SettingsFragment;

public class SettingsActivity extends BaseActivity implements
        SettingsFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
    }

    @Override
    public void savePreferences(float sizeInCm, boolean isInCm, String language) {
        // Edits the application-wide Preferences instance in place; the new values are written out
        // only when save() runs.
        Preferences prefs = ((MeasureMachineApp) getApplication()).getPreferences();
        prefs.IsInCm = isInCm;
        prefs.Size = sizeInCm;
        prefs.Language = language;
        prefs.save();

        // Also records the size against the device model name, handed to savePhoneSize from
        // BaseActivity.
        PhoneSize phoneSize = new PhoneSize();
        phoneSize.Phone = Build.MODEL;
        phoneSize.Size = sizeInCm;
        savePhoneSize(phoneSize);

        ((MeasureMachineApp) getApplication()).changeLanguage(language);

        // Closes settings and opens a fresh StartActivity, so the start screen is built after the
        // language change.
        finish();
        startActivity(new Intent(this, StartActivity.class));
    }

    @Override
    public boolean isInCm() {
        return ((MeasureMachineApp) getApplication()).getPreferences().IsInCm;
    }

    @Override
    public float getSize() {
        return ((MeasureMachineApp) getApplication()).getPreferences().Size;
    }

    @Override
    public void searchForSize() {
        // Opens a browser web search for the device model followed by the word size.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.google.sk/search?q=" + Build.MODEL + "+size"));
        startActivity(browserIntent);
    }

    @Override
    public String getLanguage() {
        return ((MeasureMachineApp) getApplication()).getPreferences().Language;
    }
}
