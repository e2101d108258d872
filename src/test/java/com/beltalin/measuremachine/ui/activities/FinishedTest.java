/*
 * Runs FinishedActivity with a measured value of 1.5 and a user size of 10. It checks the stored
 * row, the Quest row, the copy in Firebase and the text on screen. It then edits the description
 * through its dialog, and takes a picture by granting the camera permission and feeding a bitmap
 * back as the camera result. It waits until Picasso shows that bitmap.
 */
package com.beltalin.measuremachine.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.beltalin.measuremachine.MeasureMachineApp;
import com.beltalin.measuremachine.R;
import com.beltalin.measuremachine.data.Measurement;
import com.beltalin.measuremachine.data.Quest;
import com.beltalin.measuremachine.ui.utils.Constants;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** A quest's measuring result is saved, shown, described and photographed. */
@RunWith(RobolectricTestRunner.class)
public class FinishedTest {
    private FinishedActivity activity;

    @Test
    public void resultIsSavedShownDescribedAndPhotographed() {
        MeasureMachineApp app = (MeasureMachineApp) RuntimeEnvironment.getApplication();
        // Size 10 makes cm equal ten times the measured value, so 1.5 becomes 15.
        app.getPreferences().Size = 10f;
        FirebaseAuth.getInstance().signInAnonymously();
        // A signed-in user supplies the uid under which the measurement is mirrored to Firebase.
        app.setUser(FirebaseAuth.getInstance().getCurrentUser());
        // The literal "quest_id" is read back through Constants.QUEST_ID, so the two must match
        // for QuestId to become 7.
        Intent intent = new Intent(app, FinishedActivity.class).putExtra("mema", 1.5f).putExtra("quest_id", 7);
        activity = Robolectric.buildActivity(FinishedActivity.class, intent).setup().get();

        Measurement saved = stored();
        assertEquals(1.5f, saved.MeMa, 0);
        assertEquals(15f, saved.Cm, 1e-4);
        assertEquals(15f * Constants.CM_TO_INCH, saved.Inch, 1e-4);
        assertEquals(7, saved.QuestId);
        // A measurement for a quest also saves the quest with the same id.
        assertEquals(7, SQLite.select().from(Quest.class).querySingle().Id);
        final Measurement[] copy = new Measurement[1];
        // The remote copy is read at measurements/<uid>/<measurement id>. copy[0] is checked right
        // after, so the listener must already have run.
        FirebaseDatabase.getInstance().getReference("measurements").child(app.getFirebaseUser().getUid())
                .child(saved.Id).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override public void onDataChange(DataSnapshot snapshot) {
                        copy[0] = snapshot.getValue(Measurement.class);
                    }

                    @Override public void onCancelled(DatabaseError error) {
                    }
                });
        assertEquals(15f, copy[0].Cm, 1e-4);
        // The metric text shows two decimals.
        assertEquals("15.00 cm", text(R.id.metric));

        // The description area is triggered by a raw ACTION_UP touch event rather than a click.
        activity.findViewById(R.id.desc_click).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        MaterialDialog prompt = (MaterialDialog) ShadowDialog.getLatestDialog();
        prompt.getInputEditText().setText("table");
        // The positive button runs the input callback, which saves the description and refreshes
        // the fragment.
        prompt.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals("table", stored().Desc);
        assertEquals("table", text(R.id.desc));

        activity.findViewById(R.id.pictureClick).performClick();
        idle();
        ShadowActivity shadow = shadowOf(activity);
        // Without the permission, the app first starts the system permission request.
        assertTrue(shadow.getNextStartedActivityForResult().intent.getAction().endsWith("REQUEST_PERMISSIONS"));
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The permission is granted in the application, and the result is then delivered to the
        // activity by hand.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        // After the grant, the next activity started for a result is the camera.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

        ImageView image = activity.findViewById(R.id.bgImage);
        Drawable before = image.getDrawable();
        // A 4×4 bitmap is easy to recognise once it is shown.
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The result goes to onActivityResult with the "data" extra the camera would send.
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        File picture = new File(stored().PictureUri);
        // The picture is written to the app's files directory.
        assertEquals(activity.getFilesDir(), picture.getParentFile());
        assertTrue(picture.isFile());
        // The loop ends when the image shows a new, non-null drawable or after 5 seconds.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
                && (image.getDrawable() == before || image.getDrawable() == null); SystemClock.sleep(10)) {
            idle(); // Picasso loads the file on its own thread
        }
        // Width 4 proves the drawable shown is the photo that was taken.
        assertEquals(4, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void recreatedResultKeepsOneFragmentThatShowsTheValues() {
        ((MeasureMachineApp) RuntimeEnvironment.getApplication()).getPreferences().Size = 10f;
        // Without a quest extra, the activity runs with QuestId -1 and still shows 15.00 cm after
        // recreation.
        activity = HistoryDetailTest.recreated(FinishedActivity.class, new Intent().putExtra("mema", 1.5f));
        assertEquals("15.00 cm", text(R.id.metric));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Measurement stored() {
        // querySingle returns one row. These tests store exactly one measurement each.
        return SQLite.select().from(Measurement.class).querySingle();
    }
}
