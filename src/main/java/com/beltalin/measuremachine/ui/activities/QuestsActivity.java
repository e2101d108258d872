/*
 * Lists the quests: the quests fragment asks through requestQuests, the inherited loadQuests
 * delivers them to questsLoaded, and they are handed to the fragment. Choosing a quest opens
 * QuestActivity with its id, and unlocking premium opens the donate screen.
 */
package com.beltalin.measuremachine.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.beltalin.measuremachine.R;
import com.beltalin.measuremachine.data.Measurement;
import com.beltalin.measuremachine.data.Quest;
import com.beltalin.measuremachine.ui.fragments.QuestsFragment;

import java.util.List;

/**
 * Lists all quests and lets you start them
 */
public class QuestsActivity extends BaseActivity implements QuestsFragment.IQuestsFragmentListener {

    private QuestsFragment mQuestsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quests);

        // A recreated activity keeps the restored fragment, which asks for the quests again.
        mQuestsFragment = (QuestsFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        // mQuestsFragment ends up as the fragment in the container, restored or new, so the loaded
        // quests reach the one on screen.
        if (mQuestsFragment == null) {
            mQuestsFragment = QuestsFragment.newInstance();

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, mQuestsFragment)
                    .commit();
        }

    }

    @Override
    public void openQuestDetail(Quest quest) {
        Intent i = new Intent(this, QuestActivity.class);
        Bundle b = new Bundle();
        // Only the quest's id is passed; QuestActivity reads the quest from the database again.
        b.putInt(QuestActivity.ARG_QUEST_ID, quest.Id);
        i.putExtras(b);
        startActivity(i);
    }

    @Override
    public void requestQuests() {
        loadQuests(new ILoadingDataListener() {
            @Override
            public void measurementLoaded(Measurement measurement) {

            }

            @Override
            public void measurementsLoaded(List<Measurement> measurements) {

            }

            @Override
            public void questsLoaded(List<Quest> quests) {
                // Only the quest callback acts; the measurement callbacks are left empty.
                mQuestsFragment.setQuests(quests);
            }
        });
    }

    @Override
    public void unlockPremium() {
        onOpenDonate();
    }
}
