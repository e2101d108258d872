/*
 * Shows a single quest, read from the database by the id in ARG_QUEST_ID, and lets the user
 * measure for it or view its results. The ids of the quest's stored measurements go to the quest
 * fragment and are kept for showMeasurement. showMeasurement opens the filtered history for
 * several ids, the detail screen for one and nothing for none. Starting a measurement opens
 * MainActivity with the quest id, which MainActivity passes on to FinishedActivity.
 */
package com.beltalin.measuremachine.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.beltalin.measuremachine.R;
import com.beltalin.measuremachine.data.Measurement;
import com.beltalin.measuremachine.data.Quest;
import com.beltalin.measuremachine.data.Quest_Table;
import com.beltalin.measuremachine.ui.fragments.QuestFragment;
import com.beltalin.measuremachine.ui.utils.Constants;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;

/**
 * Quest detail activity
 */
public class QuestActivity extends BaseActivity
        implements QuestFragment.IQuestFragmentListener {
    public static final String ARG_QUEST_ID = "questId";

    private QuestFragment mQuestFragment;

    private ArrayList<String> mMeasurementIds;
    private int mQuestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quest);

        Bundle b = getIntent().getExtras();
        // getExtras must not be null here, and a missing key reads as 0.
        mQuestId = b.getInt(ARG_QUEST_ID);

        Quest quest = SQLite.select()
                .from(Quest.class)
                .where(Quest_Table.Id.eq(mQuestId))
                .querySingle();

        // With no matching quest, the fragment gets only the id and mMeasurementIds stays null, so
        // showMeasurement does nothing.
        if (quest != null) {
            mMeasurementIds = new ArrayList<>();
            if (quest.getMeasurements() != null) {
                for (Measurement m : quest.getMeasurements()) {
                    mMeasurementIds.add(m.Id);
                }
            }
            // The fragment is built on every create but added only on a first create.
            mQuestFragment = QuestFragment.newInstance(mQuestId, mMeasurementIds);
        } else {
            mQuestFragment = QuestFragment.newInstance(mQuestId);
        }

        // A recreated activity keeps the restored fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, mQuestFragment)
                    .commit();
        }
    }

    @Override
    public void startMeasurement() {
        Intent i = new Intent(this, MainActivity.class);
        Bundle b = new Bundle();
        b.putInt(Constants.QUEST_ID, mQuestId);
        i.putExtras(b);
        startActivity(i);
    }

    @Override
    public void showMeasurement() {
        if (mMeasurementIds != null) {
            // Example: three ids open HistoryActivity filtered by this quest, while a single id
            // opens its detail directly.
            if (mMeasurementIds.size() > 1) {
                Intent i = new Intent(this, HistoryActivity.class);
                Bundle b = new Bundle();
                b.putInt(HistoryActivity.ARG_QUEST_FILTER, mQuestId);
                i.putExtras(b);
                startActivity(i);
            } else if (!mMeasurementIds.isEmpty()) {
                Intent i = new Intent(this, DetailActivity.class);
                Bundle b = new Bundle();
                b.putString(DetailActivity.MEMAID, mMeasurementIds.get(0));
                i.putExtras(b);
                startActivity(i);
            }
        }
    }
}
