/*
 * Robolectric tests of the settings screen. settingsView saves size, unit and language into the
 * preferences and opens SettingsActivity, so the fragment starts from known values. Saving writes
 * those values to the database row read by stored and the phone size to Firebase, then finishes
 * and restarts StartActivity in the chosen language. The inch test traces the unit conversion
 * through several saves, and the last test checks that a size that is no number is rejected.
 */
package com.beltalin.measuremachine.ui.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.beltalin.measuremachine.MeasureMachineApp;
import com.beltalin.measuremachine.R;
import com.beltalin.measuremachine.data.PhoneSize;
import com.beltalin.measuremachine.data.Preferences;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings and language. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The preferences are stored before the activity starts, so the fragment's fields are filled
     * from these values.
     */
    private static View settingsView(float size, boolean inCm, String language) {
        Preferences prefs = ((MeasureMachineApp) RuntimeEnvironment.getApplication()).getPreferences();
        prefs.Size = size;
        prefs.IsInCm = inCm;
        prefs.Language = language;
        prefs.save();
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        return activity.getSupportFragmentManager().findFragmentById(R.id.settings_fragment).getView();
    }

    private static void click(View view) {
        view.performClick();
        // Idling lets the click's posted work, such as saving and restarting, finish before
        // asserting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Preferences stored() {
        // Reads the database row itself, so assertions prove what was persisted rather than the
        // cached object.
        return SQLite.select().from(Preferences.class).querySingle();
    }

    @Test
    public void settingsSavesSizeUnitAndLanguageAndTheRestartedStartSpeaksIt() {
        // A fresh anonymous user gives the Firebase path below a uid.
        FirebaseAuth.getInstance().signOut();
        FirebaseAuth.getInstance().signInAnonymously();
        View view = settingsView(14.5f, true, "sk");
        SettingsActivity activity = (SettingsActivity) view.getContext();
        EditText size = view.findViewById(R.id.size);
        Spinner language = view.findViewById(R.id.language);
        assertEquals("14.5", size.getText().toString());
        assertEquals("cm", ((Spinner) view.findViewById(R.id.unit)).getSelectedItem().toString());
        // The selected spinner row shows the stored language "sk" by its name and flag drawable.
        View row = language.getSelectedView();
        assertEquals("Slovenčina", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals(R.drawable.sk, shadowOf(((ImageView) row.findViewById(R.id.flag)).getDrawable()).getCreatedFromResId());

        // Search opens a VIEW intent whose query contains the device model followed by "+size".
        click(view.findViewById(R.id.search));
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        assertTrue(search.getDataString().contains("search?q=" + Build.MODEL + "+size"));

        size.setText("15.2");
        // Index 1 is German, as the stored "de" below confirms.
        language.setSelection(1);
        // Idling lets the spinner's selection callback run before save is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        click(view.findViewById(R.id.save));

        assertEquals(15.2f, stored().Size, 1e-4);
        assertTrue(stored().IsInCm);
        assertEquals("de", stored().Language);
        // A one-element array lets the anonymous listener hand its value out. The assertions right
        // after it rely on the callback having run by then.
        final PhoneSize[] saved = new PhoneSize[1];
        // The phone size is stored under phoneSizes/<uid>/phone_size, with the model and the size
        // in cm.
        FirebaseDatabase.getInstance().getReference("phoneSizes/" + FirebaseAuth.getInstance().getCurrentUser().getUid() + "/phone_size")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    public void onDataChange(DataSnapshot s) { saved[0] = s.getValue(PhoneSize.class); }
                    public void onCancelled(DatabaseError e) { }
                });
        assertEquals(Build.MODEL, saved[0].Phone);
        assertEquals(15.2f, saved[0].Size, 1e-4);
        // Saving finishes the settings screen and starts StartActivity again, which is the restart
        // intent read here.
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), restart.getComponent().getClassName());

        // The restarted start screen and the settings screen speak German.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, restart).setup().get();
        // The restarted screens use the saved German: "Messung starten" and "Speichern".
        assertEquals("Messung starten", ((TextView) start.findViewById(R.id.start)).getText().toString());
        TextView save = Robolectric.setupActivity(SettingsActivity.class).findViewById(R.id.save);
        assertEquals("Speichern", save.getText().toString());
    }

    @Test
    public void inchTypedWithInchSelectedIsStoredAsCmAndShownInInchAgain() {
        // Size 0 with the inch unit and English; 0 only fills the field before the test types its
        // own value.
        View view = settingsView(0f, false, "en");
        assertEquals("inch", ((Spinner) view.findViewById(R.id.unit)).getSelectedItem().toString());
        ((EditText) view.findViewById(R.id.size)).setText("10");
        click(view.findViewById(R.id.save));

        // Ten inches typed with inch selected are stored in cm: 10 × 2.54 = 25.4.
        assertEquals(25.4f, stored().Size, 1e-3);
        assertFalse(stored().IsInCm);

        // Settings again, saved untouched: the field shows inch and the size stays.
        for (int i = 0; i < 2; i++) {
            view = Robolectric.setupActivity(SettingsActivity.class)
                    .getSupportFragmentManager().findFragmentById(R.id.settings_fragment).getView();
            assertEquals(10f, Float.parseFloat(((EditText) view.findViewById(R.id.size)).getText().toString()), 1e-3);
            click(view.findViewById(R.id.save));
            assertEquals(25.4f, stored().Size, 1e-3);
        }
    }

    @Test
    public void sizeThatIsNoNumberIsNotSavedAndMarked() {
        View view = settingsView(14.5f, true, "en");
        EditText size = view.findViewById(R.id.size);
        // An empty field cannot be parsed as a number.
        size.setText("");
        click(view.findViewById(R.id.save));

        // The field carries an error, the stored 14.5 is unchanged, and the screen stays open.
        assertNotNull(size.getError());
        assertEquals(14.5f, stored().Size, 1e-4);
        assertFalse(((SettingsActivity) view.getContext()).isFinishing());
    }
}
