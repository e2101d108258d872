/*
 * Turns one measured value into a saved Measurement and shows it in a ResultFragment. onCreate
 * fills the inherited mMeasurement from the intent extras and the user's size preference, then
 * saves it. If the intent names a quest, onCreate also saves a Quest row with that id. The
 * fragment pulls the values through getData. The description dialog, the camera result and sharing
 * all change that same object and save it again, so each later save carries the earlier edits.
 */
package com.beltalin.measuremachine.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;

import com.beltalin.measuremachine.MeasureMachineApp;
import com.beltalin.measuremachine.R;
import com.beltalin.measuremachine.data.Measurement;
import com.beltalin.measuremachine.data.Quest;
import com.beltalin.measuremachine.ui.fragments.ResultFragment;
import com.beltalin.measuremachine.ui.utils.Constants;
import com.beltalin.measuremachine.ui.utils.Utility;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.crash.FirebaseCrash;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Result of a measuring: saves the measurement (and the quest it was for), shows it, and lets the
 * user describe it, take its picture and share it.
 */
public class FinishedActivity extends ShareActivity implements ResultFragment.OnFragmentInteractionListener {

    /**
     * Request code that matches the camera's answer in onActivityResult to the launch in
     * takePicture.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;

    private ResultFragment mResultFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finished);

        Bundle b = getIntent().getExtras();
        mMeasurement = new Measurement();
        mMeasurement.MeMa = b.getFloat("mema");
        // getFloat gives 0 when the "mema" extra is absent. Cm is MeMa times the stored Size: MeMa
        // 1.5 with Size 10 gives 15 cm. Inch is that value times CM_TO_INCH.
        mMeasurement.Cm = mMeasurement.MeMa * ((MeasureMachineApp) getApplication()).getPreferences().Size;
        mMeasurement.Inch = mMeasurement.Cm * Constants.CM_TO_INCH;
        // -1 means the measurement belongs to no quest, and it skips the Quest save below.
        mMeasurement.QuestId = b.getInt(Constants.QUEST_ID, -1);
        // Saved at once, so the result is stored even if the user never describes or photographs
        // it.
        saveMeasurement(mMeasurement);

        if (mMeasurement.QuestId != -1) {
            Quest quest = new Quest();
            quest.Id = mMeasurement.QuestId;
            saveQuest(quest);
        }

        // A recreated activity keeps the restored fragment, which asks for its data again.
        mResultFragment = (ResultFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (mResultFragment == null) {
            mResultFragment = ResultFragment.newInstance(true);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, mResultFragment)
                    .commit();
        }
    }

    @Override
    public void getData() {
        // The fragment calls this when it needs its values, both after the first add and after a
        // recreation.
        mResultFragment.setData(mMeasurement);
    }

    @Override
    public void onPromptForText() {
        new MaterialDialog.Builder(this)
                .title(R.string.prompt_for_desc)
                .input("", mMeasurement.Desc, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        mMeasurement.Desc = input.toString();
                        // Saved and pushed to the fragment right away, so the stored row and the
                        // screen agree.
                        saveMeasurement(mMeasurement);
                        mResultFragment.setData(mMeasurement);
                    }
                })
                .show();
    }

    @Override
    public void onPromptForPicture() {
        // When checkPermission returns false, no picture is taken here. The camera opens only
        // after onRequestPermissionsResult reports a grant.
        if (Utility.checkPermission(this, Manifest.permission.CAMERA)) {
            takePicture();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read. An empty array, as for a cancelled request, takes no
        // picture.
        if (requestCode == Utility.MY_PERMISSIONS_REQUEST_CAMERA
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePicture();
        }
    }

    private void takePicture() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE_CAPTURE);
    }

    /**
     * The camera hands back its picture as the "data" extra; it is kept as a PNG file in the
     * app's storage and its path saved as PictureUri.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_IMAGE_CAPTURE || resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap picture = (Bitmap) data.getExtras().get("data");
        // The file is named after the measurement id, so a second picture of the same measurement
        // overwrites the first file.
        File file = new File(getFilesDir(), mMeasurement.Id + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            FirebaseCrash.report(e);
            // If the write fails, PictureUri keeps its old value and the fragment is not updated.
            return;
        }
        mMeasurement.PictureUri = file.getAbsolutePath();
        saveMeasurement(mMeasurement);
        mResultFragment.setImage(mMeasurement.PictureUri);
    }

    @Override
    public void onShare() {
        // Shares the current measurement, including any description or picture added on this
        // screen.
        saveBeforeShare(mMeasurement);
    }
}
