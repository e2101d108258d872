/*
 * Shows stored measurements, either all of them or only those of the quest id passed as
 * ARG_QUEST_FILTER. The history fragment asks for data through getData, which loads through the
 * inherited loaders. When results arrive, they are appended to mMeasurements, the list goes to the
 * fragment and, with a quest filter, the quest's title is set. Tapping a measurement or its image
 * opens DetailActivity, sharing goes through the inherited save-before-share step, and unlocking
 * premium opens the donate screen.
 */
package com.beltalin.measuremachine.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.beltalin.measuremachine.R;
import com.beltalin.measuremachine.data.Measurement;
import com.beltalin.measuremachine.data.Quest;
import com.beltalin.measuremachine.ui.fragments.MeasurementHistoryFragment;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends ShareActivity
        implements MeasurementHistoryFragment.OnHistoryFragmentInteractionListener {

    public static final String ARG_QUEST_FILTER = "questIdFilter";

    ArrayList<Measurement> mMeasurements;
    /**
     * FILTER_NOT_SET (-1) means no quest filter, so a quest id of -1 cannot be used as a filter.
     */
    int mQuestFilter = FILTER_NOT_SET;
    private static final int FILTER_NOT_SET = -1;

    private MeasurementHistoryFragment mHistoryFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey
                (ARG_QUEST_FILTER)) {
            mQuestFilter = getIntent().getExtras().getInt(ARG_QUEST_FILTER);
        }
        mMeasurements = new ArrayList<>();
        setContentView(R.layout.activity_history);

        // A recreated activity keeps the restored fragment, which asks for its data again.
        mHistoryFragment = (MeasurementHistoryFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        // Either way mHistoryFragment ends up as the fragment in the container, so loaded data
        // reaches the one on screen.
        if (mHistoryFragment == null) {
            mHistoryFragment = MeasurementHistoryFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, mHistoryFragment)
                    .commit();
        }
    }

    @Override
    public void getData() {
        ILoadingDataListener loadListener = new ILoadingDataListener() {
            @Override
            public void measurementLoaded(Measurement measurement) {

            }

            @Override
            public void measurementsLoaded(List<Measurement> measurements) {
                // Loaded measurements are appended to the list, which is never cleared here, and
                // the whole list is handed to the fragment each time.
                mMeasurements.addAll(measurements);
                mHistoryFragment.setData(mMeasurements);
                if (mQuestFilter != FILTER_NOT_SET) {
                    mHistoryFragment.setTitle(Quest.getTitle(HistoryActivity.this,
                            mQuestFilter));
                }
            }

            @Override
            public void questsLoaded(List<Quest> quests) {

            }
        };

        // The quest id goes to the two-argument loader only when a filter is set.
        if (mQuestFilter == FILTER_NOT_SET) {
            loadMeasurements(loadListener);
        } else {
            loadMeasurements(loadListener, mQuestFilter);
        }
    }

    @Override
    public void detail(Measurement measurement) {
        Intent i = new Intent(this, DetailActivity.class);
        Bundle b = new Bundle();
        // Only the measurement's id is passed, under the MEMAID key.
        b.putString(DetailActivity.MEMAID, measurement.Id);
        i.putExtras(b);
        startActivity(i);
    }

    @Override
    public void image(Measurement measurement) {
        detail(measurement);
    }

    @Override
    public void share(Measurement measurement) {
        // The measurement is kept in the inherited mMeasurement field before saveBeforeShare runs.
        mMeasurement = measurement;
        saveBeforeShare(measurement);
    }

    @Override
    public void unlockPremium() {
        onOpenDonate();
    }
}
