/*
 * Before each test, the Firebase database root is cleared and a PhoneSize of 14.2 for this
 * device's Build.MODEL is written under vetedPhoneSizes. Starting StartActivity must then show a
 * dialog, found by its title, naming the model and the size. Its positive button stores 14.2 in
 * the saved Preferences, and its negative button leaves the size at 0. With the entry removed, no
 * such dialog appears.
 */
package com.beltalin.measuremachine.ui.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Build;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.beltalin.measuremachine.R;
import com.beltalin.measuremachine.data.PhoneSize;
import com.beltalin.measuremachine.data.Preferences;
import com.google.firebase.database.FirebaseDatabase;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The vetted size of this model offered on the start screen while no size is set. */
@RunWith(RobolectricTestRunner.class)
public class VetedPhoneSizeTest {

    @Before
    public void putVetedSize() {
        // Clearing the root first keeps entries written by earlier tests from leaking in.
        FirebaseDatabase.getInstance().getReference("").setValue(null);
        PhoneSize phoneSize = new PhoneSize();
        phoneSize.Phone = Build.MODEL;
        phoneSize.Size = 14.2f;
        FirebaseDatabase.getInstance().getReference("vetedPhoneSizes").child(Build.MODEL).setValue(phoneSize);
    }

    /** Found by its title: the start may also show the loading and rating dialogs. */
    private static MaterialDialog startAndFindDialog() {
        Robolectric.setupActivity(StartActivity.class);
        String title = RuntimeEnvironment.getApplication().getString(R.string.veted_phone_size_title);
        // Only a dialog that is still showing and has the exact title counts; the result is null
        // when none matches.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MaterialDialog && dialog.isShowing()
                    && title.equals(((MaterialDialog) dialog).getTitleView().getText().toString())) {
                return (MaterialDialog) dialog;
            }
        }
        return null;
    }

    private static float storedSize() {
        return SQLite.select().from(Preferences.class).querySingle().Size;
    }

    @Test
    public void acceptStoresTheVetedSize() {
        MaterialDialog dialog = startAndFindDialog();
        String text = dialog.getContentView().getText().toString();
        // Passing the text as the message prints it when the check fails.
        assertTrue(text, text.contains(Build.MODEL) && text.contains("14.2"));

        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The float is compared with a small tolerance, as read from the database.
        assertEquals(14.2f, storedSize(), 1e-4);
    }

    @Test
    public void declineKeepsSizeZeroAndNoEntryShowsNoDialog() {
        MaterialDialog dialog = startAndFindDialog();
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0f, storedSize(), 0f);

        // Removes the vetted entry, so a second start finds nothing to offer.
        FirebaseDatabase.getInstance().getReference("").setValue(null);
        assertNull(startAndFindDialog());
    }
}
