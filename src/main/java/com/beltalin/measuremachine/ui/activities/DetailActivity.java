/*
 * Shows one stored measurement, picked by the id in the MEMAID intent extra, inside a
 * ResultFragment. The fragment asks for its data through getData, which loads the measurement from
 * the local database on first use, caches it in the inherited mMeasurement and hands it over;
 * later calls reuse the cached object. The loading dialog shown in onCreate closes once a
 * measurement is found, and sharing and showing the picture both work from that cached
 * measurement.
 */
package com.beltalin.measuremachine.ui.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.beltalin.measuremachine.R;
import com.beltalin.measuremachine.data.Measurement;
import com.beltalin.measuremachine.data.Quest;
import com.beltalin.measuremachine.ui.fragments.ResultFragment;
import com.beltalin.measuremachine.ui.fragments.dialog.ImageDialogFragment;

import java.util.List;

public class DetailActivity extends ShareActivity implements ResultFragment.OnFragmentInteractionListener {

    /**
     * Intent extra key whose value becomes the id passed to loadMeasurement.
     */
    public static final String MEMAID = "memaId";

    private String mMemaId;
    private ResultFragment mResultFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showLoadingDialog();

        if (getIntent().getExtras() != null) {
            mMemaId = getIntent().getExtras().getString(MEMAID);
            setContentView(R.layout.activity_detail);
        }

        // A recreated activity keeps the restored fragment, which asks for its data again.
        mResultFragment = (ResultFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (mResultFragment == null) {
            mResultFragment = ResultFragment.newInstance(false);

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, mResultFragment)
                    .commit();
        }
    }

    @Override
    public void onShare() {
        // Passes the cached measurement, which is null until getData has loaded one.
        saveBeforeShare(mMeasurement);
    }

    @Override
    public void onPromptForPicture() {
        if (mMeasurement != null) {
            // Only a non-null, non-empty PictureUri opens the image dialog; otherwise the prompt
            // does nothing.
            if (mMeasurement.PictureUri != null && !mMeasurement.PictureUri.equals("")) {
                FragmentManager fm = getSupportFragmentManager();
                ImageDialogFragment imageDialogFragment = ImageDialogFragment.newInstance(mMeasurement.PictureUri);
                imageDialogFragment.show(fm, "fragment_dialog_image");
            }
        }
    }

    @Override
    public void onPromptForText() {
    }

    @Override
    public void getData() {
        // The database is queried only while no measurement is cached.
        if (mMeasurement == null) {
            loadMeasurement(mMemaId, new ILoadingDataListener() {
                @Override
                public void measurementsLoaded(List<Measurement> measurements) {

                }

                @Override
                public void questsLoaded(List<Quest> quests) {

                }

                @Override
                public void measurementLoaded(Measurement measurement) {
                    // Only a found measurement is cached and shown, and only on that path does the
                    // loading dialog close.
                    if (measurement != null) {
                        DetailActivity.this.mMeasurement = measurement;
                        DetailActivity.this.mResultFragment.setData(mMeasurement);
                        hideLoadingDialog();
                    }
                }
            });
        } else {
            mResultFragment.setData(mMeasurement);
        }

    }
}
