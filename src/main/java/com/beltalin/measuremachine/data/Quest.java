/*
 * A DBFlow model for a quest row that holds an Id and a creation time in epoch milliseconds, with
 * Gson names for JSON, plus static lookups that map a quest index to localized title and text
 * strings. The quest's measurements are fetched lazily from the Measurement table by QuestId and
 * cached in a package-visible field. Quest_Adapter reads and clears that field, and it cascades
 * saves and deletes through it.
 */
package com.beltalin.measuremachine.data;

import android.content.Context;

import com.beltalin.measuremachine.R;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;
import java.util.List;

public class Quest extends BaseModel {
    @SerializedName("id")
    public int Id;

    /**
     * Defaults to the construction time in milliseconds since the epoch; loading from the database
     * replaces it with the stored value.
     */
    @SerializedName("timestamp")
    public long Timestamp = new Date().getTime();

    /**
     * The cached result of getMeasurements, null until the first call; Quest_Adapter sets it back
     * to null after a delete.
     */
    List<Measurement> measurements;

    /**
     * The index is zero-based: 0 gives quest_1 and 13 gives quest_14, while 14 and any other
     * value, including negatives, reach quest_15 through the shared default label.
     */
    public static String getTitle(Context context, int id) {
        switch (id) {
            case 0:
                return context.getString(R.string.quest_1);
            case 1:
                return context.getString(R.string.quest_2);
            case 2:
                return context.getString(R.string.quest_3);
            case 3:
                return context.getString(R.string.quest_4);
            case 4:
                return context.getString(R.string.quest_5);
            case 5:
                return context.getString(R.string.quest_6);
            case 6:
                return context.getString(R.string.quest_7);
            case 7:
                return context.getString(R.string.quest_8);
            case 8:
                return context.getString(R.string.quest_9);
            case 9:
                return context.getString(R.string.quest_10);
            case 10:
                return context.getString(R.string.quest_11);
            case 11:
                return context.getString(R.string.quest_12);
            case 12:
                return context.getString(R.string.quest_13);
            case 13:
                return context.getString(R.string.quest_14);

            default:
            case 14:
                return context.getString(R.string.quest_15);
        }
    }

    /**
     * Same mapping for the body text: 2 gives quest_3_text, and -1 or 20 gives quest_15_text.
     */
    public static String getText(Context context, int id) {
        switch (id) {
            case 0:
                return context.getString(R.string.quest_1_text);
            case 1:
                return context.getString(R.string.quest_2_text);
            case 2:
                return context.getString(R.string.quest_3_text);
            case 3:
                return context.getString(R.string.quest_4_text);
            case 4:
                return context.getString(R.string.quest_5_text);
            case 5:
                return context.getString(R.string.quest_6_text);
            case 6:
                return context.getString(R.string.quest_7_text);
            case 7:
                return context.getString(R.string.quest_8_text);
            case 8:
                return context.getString(R.string.quest_9_text);
            case 9:
                return context.getString(R.string.quest_10_text);
            case 10:
                return context.getString(R.string.quest_11_text);
            case 11:
                return context.getString(R.string.quest_12_text);
            case 12:
                return context.getString(R.string.quest_13_text);
            case 13:
                return context.getString(R.string.quest_14_text);

            default:
            case 14:
                return context.getString(R.string.quest_15_text);
        }
    }

    public List<Measurement> getMeasurements() {
        // An empty cached list is queried again just like null, so a quest with no measurements
        // hits the database on every call.
        if (measurements == null || measurements.isEmpty()) {
            // Matches rows whose QuestId equals this.Id, so Id must be set before the call; the
            // list is cached and returned as-is, so callers share it.
            measurements = SQLite.select()
                    .from(Measurement.class)
                    .where(Measurement_Table.QuestId.eq(this.Id))
                    .queryList();
        }
        return measurements;
    }
}
