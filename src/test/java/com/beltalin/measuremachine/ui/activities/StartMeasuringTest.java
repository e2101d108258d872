/*
 * One test clicks start repeatedly on a StartActivity whose shadow sensor manager at first has
 * none of the three sensors, and adds one sensor after each click. Each click with a sensor
 * missing must show a dialog naming the next missing sensor, start nothing and leave
 * IsMeasurementAble false. Once all three sensors exist, the flag is saved as true and Settings
 * opens while no size is set; after a size is set, MainActivity opens.
 */
package com.beltalin.measuremachine.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.beltalin.measuremachine.MeasureMachineApp;
import com.beltalin.measuremachine.R;
import com.beltalin.measuremachine.data.Preferences;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** The start button checks the three sensors, then opens Settings (no size) or MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartMeasuringTest {

    @Test
    public void startNamesEachMissingSensorThenOpensSettingsOrMeasuring() {
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        MeasureMachineApp app = (MeasureMachineApp) activity.getApplication();
        ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        View start = activity.findViewById(R.id.start);
        // Types and messages line up by index. Because sensors are added in this order, each
        // dialog must name the next one, so the app has to check the magnetometer, then the
        // gyroscope, then the accelerometer.
        int[] types = {Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_ACCELEROMETER};
        int[] missing = {R.string.phone_missing_magnetometer, R.string.phone_missing_gyroscope,
                R.string.phone_missing_accelerometer};

        for (int i = 0; i < types.length; i++) {
            click(start);
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertEquals(activity.getString(missing[i]), dialog.getContentView().getText().toString());
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(app.getPreferences().IsMeasurementAble);
            sensors.addSensor(ShadowSensor.newInstance(types[i]));
        }

        click(start);
        // Read from the database, which shows that the flag was saved and not only set in memory.
        assertTrue(SQLite.select().from(Preferences.class).querySingle().IsMeasurementAble);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Set only on the app's in-memory preferences; the next click reads it from there.
        app.getPreferences().Size = 12.5f;
        click(start);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Idles after the click: ButterKnife's click debounce is re-enabled by a posted runnable. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
