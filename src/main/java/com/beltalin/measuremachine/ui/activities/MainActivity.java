/*
 * Measures by counting how often the phone is flipped, using the accelerometer, magnetometer and
 * gyroscope. onCreate picks up an optional quest id and shows a countdown fragment first when
 * animations are on, otherwise the measuring fragment at once; the end of the countdown swaps in
 * the measuring fragment. When that fragment reports ready, listeners are registered off the main
 * thread, and every sensor event updates the fragment with the gyro sum, pitch and rotation count.
 * Pausing or finishing unregisters the listeners, and a finished measurement opens
 * FinishedActivity with the remaining value and quest id.
 */
package com.beltalin.measuremachine.ui.activities;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.beltalin.measuremachine.MeasureMachineApp;
import com.beltalin.measuremachine.R;
import com.beltalin.measuremachine.ui.fragments.BaseFragment;
import com.beltalin.measuremachine.ui.fragments.CountdownFragment;
import com.beltalin.measuremachine.ui.fragments.MeasuringFragment;
import com.beltalin.measuremachine.ui.utils.Constants;

/**
 * Main Activity when measuring to get the current size
 */
public class MainActivity extends BaseActivity
        implements MeasuringFragment.OnFragmentInteractionListener,
        CountdownFragment.ICountdownFragmentListener {

    /**
     * Tolerance in radians around the absolute start pitch within which the phone counts as back
     * in its starting position.
     */
    private static final float BORDER_VALUE = 0.02f;
    /**
     * Threshold that the absolute summed x-axis gyroscope reading must pass before a flip counts.
     */
    private static final float FLIP_VALUE = 180f;
    private static final String TAG = "MotionControlService";

    BaseFragment mFragment;

    float[] mGeomagnetic;
    float[] mGravity;

    /**
     * Running per-axis sum of gyroscope values; null until the first gyro event after measuring
     * starts, and again after it stops.
     */
    private float[] mGyroAbs;
    /**
     * Orientation at the first successful reading after startMeasuring; each flip is judged
     * against its pitch.
     */
    private float[] mStartPosition = null;
    private int mRotations;

    private SensorEventListener mSensorListener;
    private SensorManager mSensorManager;

    private Sensor gyrometer, accelerometer, magnetometer;

    /**
     * -1 means no quest; only another value is passed on to FinishedActivity.
     */
    private int mQuestId = -1;

    CountdownFragment mCountdownFragment;

    private RegisterTask mRegisterTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(Constants.QUEST_ID)) {
                mQuestId = getIntent().getExtras().getInt(Constants.QUEST_ID);
            }
        }

        // Built from the stored size preference on every create, even when a restored measuring
        // fragment takes its place below.
        mFragment = MeasuringFragment.newInstance(((MeasureMachineApp) getApplication()).getPreferences().Size);

        BaseFragment restored = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (restored != null) {
            // A recreated activity keeps its fragment: a restored countdown still ends in
            // onCountdownFinished, and a restored measuring fragment goes on as mFragment.
            if (restored instanceof MeasuringFragment) {
                mFragment = restored;
            }
        } else if (mShowAnimations) {
            // With animations on, the countdown runs first and its end calls onCountdownFinished,
            // which swaps in mFragment.
            mCountdownFragment = new CountdownFragment();

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.container, mCountdownFragment);
            // Complete the changes added above
            ft.commit();
        } else {
            // Without animations, the measuring fragment replaces the container at once.
            onCountdownFinished();
        }

        mSensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    // Only the latest accelerometer and magnetometer values are kept; the rotation
                    // matrix needs both.
                    mGravity = event.values;
                }
                if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                    mGeomagnetic = event.values;
                }
                if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                    if (mGyroAbs == null) {
                        mGyroAbs = new float[]{0.0f, 0.0f, 0.0f};
                    }
                    // Readings are added per event without scaling by the time between events, so
                    // how soon the sum passes FLIP_VALUE depends on both turning speed and event
                    // rate.
                    mGyroAbs[0] += event.values[0];
                    mGyroAbs[1] += event.values[1];
                    mGyroAbs[2] += event.values[2];
                }

                // No orientation is computed until all three sensors have delivered at least once
                // since measuring started.
                if (mGravity != null && mGeomagnetic != null && mGyroAbs != null) {
                    float[] rotation = new float[9];
                    float[] inclination = new float[9];
                    // When getRotationMatrix fails, this event changes nothing.
                    boolean success = SensorManager.getRotationMatrix(rotation, inclination, mGravity, mGeomagnetic);
                    if (success) {

                        float[] orientation = new float[3];
                        // orientation holds azimuth, pitch and roll in radians; only the pitch,
                        // orientation[1], is used.
                        SensorManager.getOrientation(rotation, orientation);

                        if (mStartPosition == null) {
                            mStartPosition = orientation;
                        }

                        // a flip counts once the pitch is back near the start and the gyro sum passed the limit
                        if (Math.abs(orientation[1]) > Math.abs(mStartPosition[1]) - BORDER_VALUE
                                && Math.abs(orientation[1]) < Math.abs(mStartPosition[1]) + BORDER_VALUE

                                && Math.abs(mGyroAbs[0]) > FLIP_VALUE) {
                            // Example: a start pitch of -0.50 gives a window of 0.48 to 0.52 for
                            // the absolute pitch. A reading of 0.51 with an x gyro sum of 185
                            // counts one rotation and restarts the sum at zero.
                            mGyroAbs = new float[]{0f, 0f, 0f};
                            mRotations++;
                        }

                        // The fragment gets every successful reading, not only flips.
                        if (mFragment instanceof MeasuringFragment) {
                            ((MeasuringFragment) mFragment).updateData(
                                    mGyroAbs[0],
                                    orientation[1],
                                    mRotations);
                        }
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
    }

    private void startMeasuring() {
        registerSensor();
        // Counters reset on every start, so each measurement begins with zero rotations and a
        // fresh start position.
        mRotations = 0;
        mStartPosition = null;
        mGyroAbs = null;
    }

    private void registerSensor() {
        mRegisterTask = new RegisterTask();
        mRegisterTask.execute();
    }

    @Override
    public void onCountdownFinished() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes the countdown fragment; mFragment is either the new fragment or the
        // restored measuring one.
        ft.replace(R.id.container, mFragment);
        // Complete the changes added above
        ft.commit();
    }

    /**
     * Looks up the sensors and registers the listener off the main thread; stopMeasuring can
     * cancel it.
     */
    private class RegisterTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

            magnetometer = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            gyrometer = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);

            accelerometer =
                    mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

            // The fastest delay gives the most events, which also makes the per-event gyro sum
            // grow fastest.
            mSensorManager.registerListener(mSensorListener,
                    magnetometer,
                    SensorManager.SENSOR_DELAY_FASTEST);
            mSensorManager.registerListener(mSensorListener,
                    gyrometer,
                    SensorManager.SENSOR_DELAY_FASTEST);
            mSensorManager.registerListener(mSensorListener,
                    gyrometer,
                    SensorManager.SENSOR_DELAY_FASTEST);
            mSensorManager.registerListener(mSensorListener,
                    accelerometer,
                    SensorManager.SENSOR_DELAY_FASTEST);
            return null;
        }

        /**
         * Runs on the main thread once a task that stopMeasuring cancelled is over. A newer task,
         * started on resume, keeps the listeners.
         */
        @Override
        protected void onCancelled() {
            // This second stopMeasuring removes listeners that doInBackground added after the
            // first call had already run.
            if (mRegisterTask == this) {
                stopMeasuring();
            }
        }
    }

    private void stopMeasuring() {
        // A registration that has not run yet, or is still running, must not leave listeners behind.
        if (mRegisterTask != null) {
            // cancel(false) does not interrupt doInBackground; the cancelled task calls
            // stopMeasuring again from onCancelled once it ends.
            mRegisterTask.cancel(false);
        }
        if (mSensorManager != null && mSensorListener != null) {
            // Removes the listener from all its sensors at once.
            mSensorManager.unregisterListener(mSensorListener);
        }
        // Resetting the sum also blocks orientation updates until new gyro readings arrive.
        mGyroAbs = null;
    }

    @Override
    protected void onPause() {
        stopMeasuring();
        super.onPause();
    }

    @Override
    public void finish() {
        stopMeasuring();
        super.finish();
    }

    @Override
    public void onFinishMeasuring(float memaLeft) {
        Intent intent = new Intent(this, FinishedActivity.class);
        Bundle b = new Bundle();
        // FinishedActivity gets the remaining value under "mema" and, for a quest measurement, the
        // quest id.
        b.putFloat("mema", memaLeft);
        if (mQuestId != -1) {
            b.putInt(Constants.QUEST_ID, mQuestId);
        }
        intent.putExtras(b);
        startActivity(intent);
        // Finishing here also runs stopMeasuring through the finish override.
        finish();
    }

    @Override
    public void fragmentReady() {
        // Measuring starts only when the fragment reports it is ready, not in onCreate.
        startMeasuring();
    }
}
