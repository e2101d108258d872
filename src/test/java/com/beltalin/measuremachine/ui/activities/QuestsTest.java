/*
 * Robolectric tests of the quest list and of a single quest screen, built on HistoryDetailTest's
 * helpers for opening and recreating activities, reading rows and texts, saving measurements and
 * taking the next started intent. Saving a Quest row marks that quest as done in the list. The
 * free list has five fixed quests plus an unlock row, while premium shows all fifteen in id order.
 * A quest screen's show button is hidden with no measurements, opens the detail screen with one,
 * and opens the filtered history with two.
 */
package com.beltalin.measuremachine.ui.activities;

import static com.beltalin.measuremachine.ui.activities.HistoryDetailTest.next;
import static com.beltalin.measuremachine.ui.activities.HistoryDetailTest.open;
import static com.beltalin.measuremachine.ui.activities.HistoryDetailTest.recreated;
import static com.beltalin.measuremachine.ui.activities.HistoryDetailTest.rows;
import static com.beltalin.measuremachine.ui.activities.HistoryDetailTest.save;
import static com.beltalin.measuremachine.ui.activities.HistoryDetailTest.text;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beltalin.measuremachine.MeasureMachineApp;
import com.beltalin.measuremachine.R;
import com.beltalin.measuremachine.data.Quest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The quest list and one quest's screen. */
@RunWith(RobolectricTestRunner.class)
public class QuestsTest {

    /**
     * A stored Quest row with this id is what the list shows as done; quest 5 is saved below and
     * its row shows the mark.
     */
    static void saveQuest(int id) {
        Quest q = new Quest();
        q.Id = id;
        q.save();
    }

    @Test
    public void freeQuestListShowsFiveFixedQuestsDoneMarkAndUnlock() {
        saveQuest(5);
        QuestsActivity activity = open(QuestsActivity.class, new Intent());
        RecyclerView list = rows(activity);

        // Six rows: the five free quests plus an unlock row at index 5.
        assertEquals(6, list.getChildCount());
        // The free quests appear in this fixed order, not by id.
        int[] ids = {1, 5, 14, 13, 8};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(Quest.getTitle(activity, ids[i]), text(list.getChildAt(i), R.id.title));
        }
        // Row 1 is quest 5, saved above, so it is marked done; row 0 is quest 1, which was never
        // saved.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.done).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.done).getVisibility());

        // Row index 5 is the unlock row, and its button leads to the donate screen.
        list.getChildAt(5).findViewById(R.id.unlock).performClick();
        next(activity, DonateActivity.class);
        list.getChildAt(2).performClick();
        // Row 2 is quest 14, and its id is passed on to QuestActivity.
        assertEquals(14, next(activity, QuestActivity.class).getIntExtra(QuestActivity.ARG_QUEST_ID, -1));
    }

    @Test
    public void premiumQuestListShowsAllFifteen() {
        ((MeasureMachineApp) RuntimeEnvironment.getApplication()).setPremium();
        QuestsActivity activity = open(QuestsActivity.class, new Intent());
        RecyclerView list = rows(activity);

        // Premium shows ids 0 to 14, so row i holds quest i.
        assertEquals(15, list.getChildCount());
        for (int i = 0; i < 15; i++) {
            assertEquals(Quest.getTitle(activity, i), text(list.getChildAt(i), R.id.title));
        }
    }

    @Test
    public void recreatedQuestScreensKeepOneFragmentThatShowsTheirData() {
        // After recreation the free list still has its six rows, with no duplicate fragment adding
        // more.
        assertEquals(6, rows(recreated(QuestsActivity.class, new Intent())).getChildCount());
        QuestActivity quest = recreated(QuestActivity.class, new Intent().putExtra(QuestActivity.ARG_QUEST_ID, 3));
        // Quest ids are offset by one against the string names: id 3 shows quest_4.
        assertEquals(quest.getString(R.string.quest_4), text(quest.findViewById(R.id.container), R.id.title));
    }

    static QuestActivity quest(int id) {
        return open(QuestActivity.class, new Intent().putExtra(QuestActivity.ARG_QUEST_ID, id));
    }

    @Test
    public void questShowsTextStartsMeasuringAndShowsItsMeasurements() {
        QuestActivity fresh = quest(3);
        View root = fresh.findViewById(R.id.container);
        assertEquals(fresh.getString(R.string.quest_4), text(root, R.id.title));
        assertEquals(fresh.getString(R.string.quest_4_text), text(root, R.id.text));
        // With no measurements for this quest, the show button is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.show).getVisibility());
        root.findViewById(R.id.start).performClick();
        // Start passes the quest id on to the measuring screen.
        assertEquals(3, next(fresh, MainActivity.class).getIntExtra("quest_id", -1));

        saveQuest(3);
        // Exactly one saved measurement for quest 3 makes show open that measurement's details,
        // keyed by the returned Id.
        String id = save(1f, 1000, 3).Id;
        QuestActivity one = quest(3);
        one.findViewById(R.id.show).performClick();
        assertEquals(id, next(one, DetailActivity.class).getStringExtra(DetailActivity.MEMAID));

        // A second measurement makes show open the history filtered to quest 3 instead.
        save(2f, 2000, 3);
        QuestActivity two = quest(3);
        assertEquals(View.VISIBLE, two.findViewById(R.id.show).getVisibility());
        two.findViewById(R.id.show).performClick();
        assertEquals(3, next(two, HistoryActivity.class).getIntExtra(HistoryActivity.ARG_QUEST_FILTER, -1));
    }

    @Test
    public void questIdsMapToTheirStringsAndOthersToTheLast() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Ids 0 to 13 map to quest_(id+1); -1, 14 and 15 all fall back to quest_15. For example, 0
        // maps to quest_1, 13 to quest_14 and 14 to quest_15.
        for (int id = -1; id < 16; id++) {
            String name = "quest_" + (id >= 0 && id < 14 ? id + 1 : 15);
            // Looking the string resources up by name makes the expected value independent of
            // Quest's own mapping.
            int title = ctx.getResources().getIdentifier(name, "string", ctx.getPackageName());
            int text = ctx.getResources().getIdentifier(name + "_text", "string", ctx.getPackageName());
            assertEquals(ctx.getString(title), Quest.getTitle(ctx, id));
            assertEquals(ctx.getString(text), Quest.getText(ctx, id));
        }
    }
}
