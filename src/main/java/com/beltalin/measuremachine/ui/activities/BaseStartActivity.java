/*
 * Start screen that signs the user in anonymously, prepares the phone's screen size and launches
 * measuring. onCreate shows the loading dialog before signing in, leaving BaseActivity's auth
 * listener to dismiss it; if no size is stored it looks up a vetted size for Build.MODEL and
 * offers it, and on first launch it opens the menu with flashing on. onStartMeasuring checks for a
 * magnetometer, gyroscope and accelerometer until one check succeeds, remembers that in the
 * preferences, then opens MainActivity when a size is set or SettingsActivity when it is zero.
 */
package com.beltalin.measuremachine.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.beltalin.measuremachine.MeasureMachineApp;
import com.beltalin.measuremachine.R;
import com.beltalin.measuremachine.data.PhoneSize;
import com.beltalin.measuremachine.data.Preferences;
import com.beltalin.measuremachine.ui.fragments.StartFragment;
import com.beltalin.measuremachine.util.FloatUtils;
import com.afollestad.materialdialogs.MaterialDialog;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

public abstract class BaseStartActivity extends BaseActivity implements StartFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start);

        showLoadingDialog();
        mAuth.signInAnonymously();

        // Only a stored size of exactly 0 triggers the lookup; a null result, meaning no vetted
        // entry for the model, shows nothing.
        if (((MeasureMachineApp) getApplication()).getPreferences().Size == 0) {
            loadPhoneSize(Build.MODEL, new BaseActivity.ILoadedPhoneSize() {
                @Override
                public void phoneSizeLoaded(PhoneSize phoneSize) {
                    if (phoneSize != null) {
                        BaseStartActivity.this.handleVetedPhoneSize(phoneSize);
                    }
                }
            });
        }

        Preferences prefs = ((MeasureMachineApp) getApplication()).getPreferences();
        if (!prefs.WasAlreadyOpened) {
            // The flag is saved at once, so the flashing menu appears only on the first onCreate
            // ever.
            onMenuOpen(true);
            prefs.WasAlreadyOpened = true;
            prefs.save();
        }

        // monitor() records this launch, and the next call shows the rating prompt once its
        // conditions (install days 0, launch count 5, remind interval 1) hold.
        AppRate.with(this)
                .setInstallDays(0)
                .setLaunchTimes(5)
                .setRemindInterval(1)
                .setShowLaterButton(true)
                .setDebug(false)
                .setMessage(R.string.rate_message)
                .setTitle(R.string.rate_title)
                .setOnClickButtonListener(new OnClickButtonListener() { // callback listener.
                    @Override
                    public void onClickButton(int which) {
                        Log.d(StartActivity.class.getName(), Integer.toString(which));
                    }
                })
                .monitor();
        AppRate.showRateDialogIfMeetsConditions(this);
    }

    @Override
    public void onStartMeasuring() {
        Preferences prefs = ((MeasureMachineApp) getApplication()).getPreferences();
        // Sensors are checked only until the first success; afterwards the stored flag skips the
        // checks.
        if (!prefs.IsMeasurementAble) {
            SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            Sensor magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            // The first missing sensor, in the order magnetometer, gyroscope, accelerometer, gets
            // a dialog and ends the call; the flag stays false, so the check repeats next time.
            if (magnetometer == null) {
                new MaterialDialog.Builder(this)
                        .title(R.string.phone_not_capable)
                        .content(R.string.phone_missing_magnetometer)
                        .positiveText(R.string.ok)
                        .show();
                return;
            }

            Sensor gyrometer = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            if (gyrometer == null) {
                new MaterialDialog.Builder(this)
                        .title(R.string.phone_not_capable)
                        .content(R.string.phone_missing_gyroscope)
                        .positiveText(R.string.ok)
                        .show();
                return;
            }

            Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer == null) {
                new MaterialDialog.Builder(this)
                        .title(R.string.phone_not_capable)
                        .content(R.string.phone_missing_accelerometer)
                        .positiveText(R.string.ok)
                        .show();
                return;
            }

            prefs.IsMeasurementAble = true;
            prefs.save();
        }

        startMeasuring(prefs.Size);
    }

    private void startMeasuring(float size) {
        // A zero size sends the user to Settings to enter one before measuring; e.g. Size 0 opens
        // SettingsActivity, 5.5 opens MainActivity.
        if (!FloatUtils.isZero(size))
            startActivity(new Intent(this, MainActivity.class));
        else
            startActivity(new Intent(this, SettingsActivity.class));
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent to this instance rebuilds it, rerunning onCreate with its sign-in, size
        // lookup and rating checks.
        this.recreate();
    }
}
