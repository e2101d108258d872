/*
 * Presses each button of the thanks screen and checks which activity each one starts.
 */
package com.beltalin.measuremachine.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.beltalin.measuremachine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The thanks screen's three buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class DonateFinishActivityTest {

    @Test
    public void buttonsOpenHistoryQuestsAndStart() {
        DonateFinishActivity activity = Robolectric.setupActivity(DonateFinishActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        int[] buttons = {R.id.to_history, R.id.to_quests, R.id.back2};
        Class<?>[] opened = {HistoryActivity.class, QuestsActivity.class, StartActivity.class};
        // buttons[i] pairs with opened[i]. getNextStartedActivity removes the intent it returns,
        // so each check sees only the intent from that click.
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(opened[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
