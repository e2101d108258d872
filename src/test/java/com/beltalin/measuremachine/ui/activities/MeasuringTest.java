/*
 * Robolectric tests of the measuring screen, driven by fake sensors from ShadowSensorManager.
 * Before each test, the saved size is set to 10 and magnetic, gyroscope and accelerometer sensors
 * are registered. A test opens MainActivity, waits through the countdown until the listeners are
 * registered, and then feeds sensor events. It then checks the rotation count, the seek bar's
 * extra fraction, the cm and inch texts, and what Finish starts. The waitFor, listening, send and
 * text helpers hold the shared polling and event plumbing.
 */
package com.beltalin.measuremachine.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beltalin.measuremachine.MeasureMachineApp;
import com.beltalin.measuremachine.R;
import com.beltalin.measuremachine.ui.components.VerticalProgressBar;
import com.beltalin.measuremachine.ui.fragments.CountdownFragment;
import com.beltalin.measuremachine.ui.fragments.MeasuringFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.List;
import java.util.function.BooleanSupplier;

/** Countdown, sensor listeners, flips from sensor events, seek bar fraction, Finish. */
@RunWith(RobolectricTestRunner.class)
public class MeasuringTest {
    /**
     * Short aliases for the sensor types passed to send.
     */
    private static final int ACC = Sensor.TYPE_ACCELEROMETER, MAG = Sensor.TYPE_MAGNETIC_FIELD,
            GYRO = Sensor.TYPE_GYROSCOPE;
    /**
     * Accelerometer readings in m/s² with gravity along z (phone lying flat) or along y (phone
     * upright); returning to FLAT is what brings the pitch back to its start.
     */
    private static final float[] FLAT = {0, 0, 9.81f}, UPRIGHT = {0, 9.81f, 0};
    private SensorManager manager;
    private ShadowSensorManager sensors;
    private MainActivity activity;

    /**
     * Size 10 makes the lengths easy to trace: 1.5 rotations × 10 = 15.00 cm, and 15 / 2.54 ≈
     * 5.906, shown as 5.91 inch.
     */
    @Before
    public void sensorsAndSize10() {
        ((MeasureMachineApp) RuntimeEnvironment.getApplication()).getPreferences().Size = 10f;
        manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        sensors = shadowOf(manager);
        // Registering shadow sensors makes getDefaultSensor return them, so the activity can
        // listen and send can target them.
        for (int type : new int[]{MAG, GYRO, ACC}) sensors.addSensor(ShadowSensor.newInstance(type));
    }

    @Test
    public void countdownThenFlipsAndSeekBarAreShownAndFinishOpensTheResult() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // The quest id 7 travels in the intent and must come back on the result intent at Finish.
        activity = Robolectric.buildActivity(MainActivity.class, intent.putExtra("quest_id", 7)).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        assertTrue(fm.findFragmentById(R.id.container) instanceof CountdownFragment);
        // Each countdown text is appended once, when it changes; while no countdown is shown the
        // empty string is used, and endsWith("") is true, so nothing is added. The expected record
        // is therefore "321".
        StringBuilder shown = new StringBuilder();
        waitFor(() -> {
            String count = fm.findFragmentById(R.id.container) instanceof CountdownFragment ? text(R.id.countdown) : "";
            if (!shown.toString().endsWith(count)) shown.append(count);
            return fm.findFragmentById(R.id.container) instanceof MeasuringFragment;
        });
        assertEquals("321", shown.toString());
        // Events sent before the listeners are registered would be lost, so the test waits for
        // them first.
        waitFor(this::listening);

        // Flat start, a magnetic reading, then gyro 100 + 100 = 200 while going upright and back
        // to flat gives one flip. The seek bar at 50 then adds half a rotation, so 1 + 0.5 = 1.5.
        send(ACC, FLAT); send(MAG, 0, 20, -40); send(GYRO, 100, 0, 0);
        send(ACC, UPRIGHT); send(GYRO, 100, 0, 0); send(ACC, FLAT);
        ((SeekBar) activity.findViewById(R.id.mySeekBar)).setProgress(50);

        assertEquals("1.5", text(R.id.rotationsText));
        assertEquals("15.00 cm", text(R.id.metric));
        assertEquals("5.91 inch", text(R.id.us));
        // The vertical bar mirrors the seek bar's progress of 50.
        VerticalProgressBar bar = activity.findViewById(R.id.acd_id_proress_bar);
        assertEquals(50, bar.getCurrentValue().getValue());

        activity.findViewById(R.id.finish).performClick();
        // Idling the main looper runs the work posted by the click before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinishedActivity.class.getName(), result.getComponent().getClassName());
        // The "mema" extra carries the rotation count, 1.5.
        assertEquals(1.5f, result.getFloatExtra("mema", 0), 1e-6);
        assertEquals(7, result.getIntExtra("quest_id", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noFlipWhilePitchIsAwayFromStartOrGyroSumIsUnder180() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // Animations are switched off on the activity before setup runs its lifecycle.
        controller.get().showAnimations(false);
        activity = controller.setup().get();
        waitFor(this::listening);
        ((SeekBar) activity.findViewById(R.id.mySeekBar)).setProgress(0);

        send(ACC, FLAT); send(MAG, 0, 20, -40); send(GYRO, 100, 0, 0);
        send(ACC, UPRIGHT); send(ACC, FLAT);
        assertEquals("0.0", text(R.id.rotationsText)); // back at start, sum 100
        send(ACC, 0, 0.5f, 9.8f); send(GYRO, 100, 0, 0);
        assertEquals("0.0", text(R.id.rotationsText)); // sum 200, pitch 0.05 away
        send(ACC, FLAT);
        // With the gyro sum already at 200, coming back to the flat start pitch counts the flip.
        assertEquals("1.0", text(R.id.rotationsText));
    }

    @Test
    public void recreatedWhileMeasuringGoesOnCounting() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        controller.get().showAnimations(false);
        controller.setup();
        waitFor(this::listening);
        // The recreated activity must register its own listeners again, so the test waits a second
        // time.
        activity = HistoryDetailTest.recreated(controller);
        waitFor(this::listening);
        ((SeekBar) activity.findViewById(R.id.mySeekBar)).setProgress(0);

        // A single gyro event of 200 is already over 180, so returning to flat counts one flip
        // even after recreation.
        send(ACC, FLAT); send(MAG, 0, 20, -40); send(GYRO, 200, 0, 0); send(ACC, FLAT);
        assertEquals("1.0", text(R.id.rotationsText));
    }

    private boolean listening() { // the accelerometer is registered last
        // Only the first listener is checked, and only whether it listens to the accelerometer;
        // the other sensors are taken as registered by then.
        List<SensorEventListener> all = sensors.getListeners();
        return !all.isEmpty() && sensors.hasListener(all.get(0), manager.getDefaultSensor(ACC));
    }

    private void send(int type, float... values) {
        // The event is built for the default sensor of the given type and delivered to every
        // registered listener at once.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(manager.getDefaultSensor(type), values).build());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Polls the condition with a 10-second wall-clock limit, failing with "timed out" when it runs
     * out.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling runs posted main-thread work, and the sleep lets time pass so delayed steps
            // such as countdown ticks come due.
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        }
    }
}
