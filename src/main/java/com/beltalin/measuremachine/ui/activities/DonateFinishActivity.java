/*
 * Shows the thank-you fragment after a donation and turns its three navigation requests into
 * screen changes: history and quests go through the base activity's openers, and the start screen
 * is opened through an explicit intent.
 */
package com.beltalin.measuremachine.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.beltalin.measuremachine.R;
import com.beltalin.measuremachine.ui.fragments.DonateFinishedFragment;

/**
 * Shows a thanks screen after donating
 */
public class DonateFinishActivity extends BaseActivity implements DonateFinishedFragment.IDonateFinishedFragmentListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donate_finish);
        // A recreated activity keeps the restored fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new DonateFinishedFragment())
                    .commit();
        }
    }

    @Override
    public void goToHistory() {
        onOpenHistory();
    }

    @Override
    public void goToQuests() {
        onOpenQuests();
    }

    @Override
    public void toMainActivity() {
        // Opens the start screen; this activity does not call finish here.
        startActivity(new Intent(this, StartActivity.class));
    }
}
