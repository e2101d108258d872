/*
 * Robolectric tests of the side menu. A helper saves the already-opened flag so StartActivity
 * shows no flashing menu, then opens the menu with menu_button. The tests click each menu item and
 * check the activity it starts, then close the menu both with back and with menu_left. They also
 * open InfoActivity from the captured intent and check its text. The last test swaps in a shadow
 * of ActivityClient that records the intent passed to navigateUpTo, so the up navigation of the
 * settings back button can be checked.
 */
package com.beltalin.measuremachine.ui.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.beltalin.measuremachine.MeasureMachineApp;
import com.beltalin.measuremachine.R;
import com.beltalin.measuremachine.ui.fragments.MenuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Side menu, info and back. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Idling after the click lets fragment transactions and posted work finish before the caller
     * asserts.
     */
    private static void click(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A later launch (no flashing menu), then the start screen's menu_button. */
    private static StartActivity startWithMenu() {
        MeasureMachineApp app = (MeasureMachineApp) RuntimeEnvironment.getApplication();
        // Storing the flag makes this a later launch, which the check below confirms by finding no
        // menu.
        app.getPreferences().WasAlreadyOpened = true;
        app.getPreferences().save();
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        assertNull(start.getSupportFragmentManager().findFragmentById(R.id.menu_holder));
        click(start.getSupportFragmentManager().findFragmentById(R.id.start_fragment), R.id.menu_button);
        return start;
    }

    private static Fragment menu(BaseActivity activity) {
        // Returns null once the menu has been removed, which the close checks rely on.
        return activity.getSupportFragmentManager().findFragmentById(R.id.menu_holder);
    }

    @Test
    public void menuButtonOpensTheMenuWhoseItemsOpenTheirScreensAndWhichCloses() {
        StartActivity start = startWithMenu();
        assertTrue(menu(start) instanceof MenuFragment);

        // Parallel arrays: clicking items[i] must start screens[i].
        int[] items = {R.id.history, R.id.quests, R.id.settings, R.id.about, R.id.donate};
        Class<?>[] screens = {HistoryActivity.class, QuestsActivity.class, SettingsActivity.class,
                InfoActivity.class, DonateActivity.class};
        for (int i = 0; i < items.length; i++) {
            click(menu(start), items[i]);
            // getNextStartedActivity takes the intent off the queue, so each pass sees only the
            // intent its own click started.
            Intent started = shadowOf(start).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }

        // Back removes the menu fragment but leaves StartActivity running.
        click(menu(start), R.id.back);
        assertNull(menu(start));
        assertFalse(start.isFinishing());

        // The menu is opened again to check the second close path, menu_left.
        click(start.getSupportFragmentManager().findFragmentById(R.id.start_fragment), R.id.menu_button);
        click(menu(start), R.id.menu_left);
        assertNull(menu(start));
        assertFalse(start.isFinishing());
    }

    @Test
    public void aboutOpensInfoShowingTheInfoText() {
        StartActivity start = startWithMenu();
        click(menu(start), R.id.about);
        Intent intent = shadowOf(start).getNextStartedActivity();

        // Building InfoActivity from the captured intent shows that what About starts really
        // displays info_text.
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
        assertEquals(info.getString(R.string.info_text), ((TextView) info.findViewById(R.id.text)).getText().toString());
    }

    /** Robolectric's system side of navigateUpTo does nothing; this records the intent it gets. */
    @Implements(className = "android.app.ActivityClient", isInAndroidSdk = false)
    public static class UpShadow {
        /**
         * Static so the test can read it after the shadow's static method runs; it outlives a
         * single test, hence the reset before use.
         */
        static Intent up;

        @Implementation
        protected static boolean navigateUpTo(IBinder token, Intent upIntent, String type, int code, Intent data) {
            up = upIntent;
            return true;
        }
    }

    @Test
    @Config(shadows = UpShadow.class)
    public void backOfAScreenNavigatesUpToStartActivity() {
        // Clears any intent left by an earlier test, so a missing call fails instead of passing on
        // stale data.
        UpShadow.up = null;
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        click(settings.getSupportFragmentManager().findFragmentById(R.id.settings_fragment), R.id.back);

        // The up intent must name StartActivity as its target.
        assertEquals(StartActivity.class.getName(), UpShadow.up.getComponent().getClassName());
    }
}
