/*
 * Round-trips Preferences, Measurement and Quest rows through the database with SQLite queries.
 * Each test works on its own empty database.
 */
package com.beltalin.measuremachine.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The committed generated adapters save, load, update and delete through the DBFlow stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {

    @Test
    public void preferencesGetTheirIdOnceAndAreUpdatedAfterwards() {
        Preferences prefs = new Preferences();
        prefs.Size = 14.5f;
        prefs.save();
        // The first save inserts the row and assigns a positive id.
        assertTrue(prefs.Id > 0);

        prefs.IsInCm = false;
        // A second save of the same object updates the row rather than adding one, which the
        // single-row count below proves.
        prefs.save();

        List<Preferences> rows = SQLite.select().from(Preferences.class).queryList();
        assertEquals(1, rows.size());
        assertEquals(prefs.Id, rows.get(0).Id);
        assertEquals(14.5f, rows.get(0).Size, 0f);
        assertEquals(false, rows.get(0).IsInCm);
    }

    @Test
    public void measurementRoundTripsAllColumnsAndLoadsNewestFirst() {
        Measurement older = measurement(1000L, 3);
        older.ServerId = "s";
        older.Desc = "desk";
        older.File = "f";
        older.Text = "t";
        older.ShareId = "sh";
        // Every text column gets a distinct value, so a swapped column would show up in the joined
        // string below.
        older.ShareUrl = "http://127.0.0.1/m/1";
        older.PictureUri = "/p.png";
        older.SecurityHash = "h";
        older.save();
        Measurement newer = measurement(2000L, -1);
        newer.save();

        List<Measurement> loaded = SQLite.select().from(Measurement.class)
                .orderBy(Measurement_Table.Timestamp, false).queryList();

        assertEquals(newer.Id, loaded.get(0).Id);
        Measurement m = loaded.get(1);
        assertEquals(older.Id, m.Id);
        assertEquals(2.5f, m.MeMa, 0f);
        assertEquals(37.5f, m.Cm, 0f);
        // The float columns come back with their stored values, within a small tolerance.
        assertEquals(14.763f, m.Inch, 0.001f);
        assertEquals(3, m.QuestId);
        assertEquals(1000L, m.Timestamp);
        // All eight text columns are compared in one string, in a fixed order.
        assertEquals("s|desk|f|t|sh|http://127.0.0.1/m/1|/p.png|h", m.ServerId + "|" + m.Desc + "|" + m.File
                + "|" + m.Text + "|" + m.ShareId + "|" + m.ShareUrl + "|" + m.PictureUri + "|" + m.SecurityHash);

        older.Desc = null;
        // Saving null must clear the stored description, not keep the old text.
        older.save();
        assertNull(SQLite.select().from(Measurement.class)
                .where(Measurement_Table.Id.eq(older.Id)).querySingle().Desc);
        // The update added no row, so two measurements remain.
        assertEquals(2, SQLite.select().from(Measurement.class).queryList().size());
    }

    @Test
    public void deletingAQuestDeletesItsMeasurements() {
        measurement(1L, 7).save();
        measurement(2L, 7).save();
        measurement(3L, 8).save();
        Quest quest = new Quest();
        quest.Id = 7;
        quest.save();

        // Quest 7 owns two of the three measurements. Deleting the quest must remove both and
        // leave quest 8's measurement.
        SQLite.select().from(Quest.class).where(Quest_Table.Id.eq(7)).querySingle().delete();

        assertNull(SQLite.select().from(Quest.class).where(Quest_Table.Id.eq(7)).querySingle());
        List<Measurement> left = SQLite.select().from(Measurement.class).queryList();
        assertEquals(1, left.size());
        assertEquals(8, left.get(0).QuestId);
    }

    /**
     * The same values are used for every row. Only the timestamp and the quest vary.
     */
    private static Measurement measurement(long timestamp, int questId) {
        Measurement m = new Measurement();
        m.MeMa = 2.5f;
        m.Cm = 37.5f;
        m.Inch = 14.763f;
        m.Timestamp = timestamp;
        m.QuestId = questId;
        return m;
    }
}
