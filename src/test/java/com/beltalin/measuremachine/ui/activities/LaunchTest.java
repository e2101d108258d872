/*
 * Robolectric tests of app startup. The first test signs out of Firebase and launches
 * StartActivity. It checks that the launch signs a user in, opens a flashing menu, stores the
 * already-opened flag, and that a second launch shows no menu. The other two save "de" as the
 * language, rerun the application's onCreate and expect a German string; the last of them does
 * this with the JVM default locale switched to simplified Chinese.
 */
package com.beltalin.measuremachine.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.beltalin.measuremachine.MeasureMachineApp;
import com.beltalin.measuremachine.R;
import com.beltalin.measuremachine.data.Preferences;
import com.beltalin.measuremachine.ui.fragments.MenuFragment;
import com.beltalin.measuremachine.ui.fragments.StartFragment;
import com.google.firebase.auth.FirebaseAuth;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

/**
 * The launch from the manifest's application to StartActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchSignsInAndOpensTheMenuOnlyOnTheFirstLaunch() {
        // Signing out first means any user found afterwards was created by this launch, not left
        // over from an earlier session.
        FirebaseAuth.getInstance().signOut();
        MeasureMachineApp app = (MeasureMachineApp) RuntimeEnvironment.getApplication();
        // The application's preferences must already exist before any activity is started.
        assertNotNull(app.getPreferences());

        StartActivity activity = Robolectric.setupActivity(StartActivity.class);

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.start_fragment) instanceof StartFragment);
        // A closed loading dialog shows the sign-in finished inside setupActivity, so the user
        // checks below are not racing it.
        assertFalse(activity.isLoadingDialogShowing());
        assertNotNull(app.getFirebaseUser());
        assertEquals(FirebaseAuth.getInstance().getCurrentUser(), app.getFirebaseUser());

        Fragment menu = activity.getSupportFragmentManager().findFragmentById(R.id.menu_holder);
        assertTrue(menu instanceof MenuFragment);
        // The "is_flashing" argument is what marks the menu as the first-launch menu.
        assertTrue(menu.getArguments().getBoolean("is_flashing"));
        // Reading the row straight from the database proves the flag was persisted, not only set
        // on the in-memory Preferences object.
        Preferences stored = SQLite.select().from(Preferences.class).querySingle();
        assertTrue(stored.WasAlreadyOpened);

        // This second launch sees the stored flag, so no menu fragment is attached.
        StartActivity second = Robolectric.setupActivity(StartActivity.class);
        assertNull(second.getSupportFragmentManager().findFragmentById(R.id.menu_holder));
    }

    @Test
    public void aSavedLanguageIsAppliedAtLaunch() {
        MeasureMachineApp app = (MeasureMachineApp) RuntimeEnvironment.getApplication();
        app.getPreferences().Language = "de";
        // The language is saved before onCreate runs again, so the rerun startup finds it.
        app.getPreferences().save();

        // Calling onCreate by hand reruns startup on the same application object, without a new
        // process.
        app.onCreate();

        assertEquals("Messung starten", app.getString(R.string.start_measuring));
    }

    @Test
    public void aSavedLanguageStaysOnAChineseDevice() {
        // The device locale is kept so it can be restored, because Locale.setDefault changes the
        // whole JVM.
        Locale device = Locale.getDefault();
        // A Chinese default shows that the saved language wins over the device locale, not only
        // over English.
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        try {
            MeasureMachineApp app = (MeasureMachineApp) RuntimeEnvironment.getApplication();
            app.getPreferences().Language = "de";
            app.getPreferences().save();

            app.onCreate();

            assertEquals("Messung starten", app.getString(R.string.start_measuring));
        } finally {
            // The locale is restored in finally so later tests in the same JVM do not run in
            // Chinese, even if the assertion fails.
            Locale.setDefault(device);
        }
    }
}
