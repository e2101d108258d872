/*
 * Application subclass that opens the DBFlow database and Firebase persistence on start, applies a
 * saved or default language, and plants a Timber tree that sends non-debug logs to Firebase crash
 * reporting. The device id, the Preferences row and the premium flag are each computed lazily and
 * cached in fields shared by the getters and setPremium. The premium state is a SHA-1 of the
 * device id plus a fixed suffix, stored in Preferences and compared once.
 */
package com.beltalin.measuremachine;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;

import com.beltalin.measuremachine.data.AeSimpleSHA1;
import com.beltalin.measuremachine.data.Preferences;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.database.FirebaseDatabase;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import timber.log.Timber;

public class MeasureMachineApp extends Application {

    /**
     * Cached ANDROID_ID, read again whenever it is null or empty.
     */
    private String mUniqueId;
    private Preferences mPrefs;
    /**
     * Premium cache with three states: -1 means not computed, 0 means no, 1 means yes. If hashing
     * throws, the value stays -1, so this call returns false and the next call tries again.
     */
    private int mIsPremium = -1;

    public String getUniqueId(){
        if(mUniqueId == null || "".equals(mUniqueId)){
            mUniqueId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return mUniqueId;
    }

    public Preferences getPreferences(){
        if(mPrefs == null){
            // Takes the first Preferences row. If the table is empty, a new unsaved instance with
            // default values is cached instead; it reaches the database only when something calls
            // save on it.
            mPrefs = SQLite.select()
                    .from(Preferences.class)
                    .querySingle();
            if (mPrefs == null) {
                mPrefs = new Preferences();
            }
        }
        return mPrefs;
    }

    public boolean isPremium(){
        if (mIsPremium == -1) {
            try {
                mIsPremium = getPreferences().IsPremiumHash.equals(AeSimpleSHA1.SHA1(getUniqueId() + "someStupidKey")) ? 1 : 0;
            } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
                FirebaseCrash.report(e);
            }
        }
        return mIsPremium == 1;
    }

    public void setPremium(){
        try {
            Preferences prefs = getPreferences();
            // If hashing throws, neither the row nor the cache changes.
            prefs.IsPremiumHash = AeSimpleSHA1.SHA1(getUniqueId() + "someStupidKey");
            prefs.save();
            mIsPremium = 1;
        }
        catch (NoSuchAlgorithmException|UnsupportedEncodingException e){
            FirebaseCrash.report(e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // This must run before getPreferences below, which queries through DBFlow.
        FlowManager.init(new FlowConfig.Builder(this)
                .openDatabasesOnInit(true)
                .build());

        if(!FirebaseApp.getApps(this).isEmpty()) {
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        }

        getPreferences();  // trigger creation of preferences

        if (getPreferences().Language != null && !"".equals(getPreferences().Language)) {
            changeLanguage(getPreferences().Language);
        } else if (Locale.getDefault().toString().startsWith("zh_")) {
            Locale deflocale = new Locale("zh");
            Locale.setDefault(deflocale);
            Configuration defconfig = new Configuration(getResources().getConfiguration());
            defconfig.locale = deflocale;
            getResources().updateConfiguration(defconfig, null);
        }

        Timber.plant(new CrashReportingTree());
    }

    public void changeLanguage(String language) {

        // Changes the live Configuration object in place. The language is written to Preferences
        // only when it differs, so repeated calls with the same value skip the save.
        Locale myLocale = new Locale(language);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

        if (!language.equals(getPreferences().Language)) {
            getPreferences().Language = language;
            getPreferences().save();
        }
    }

    private FirebaseUser mUser;

    public FirebaseUser getFirebaseUser() {
        return mUser;
    }

    public void setUser(FirebaseUser mUser) {
        this.mUser = mUser;
    }

    private static class CrashReportingTree extends Timber.Tree {
        @Override protected void log(int priority, String tag, String message, Throwable t) {
            // Verbose and debug messages are dropped; every other priority goes to the Firebase
            // crash log.
            if (priority == Log.VERBOSE || priority == Log.DEBUG) {
                return;
            }

            FirebaseCrash.logcat(priority, tag, message);
        }
    }
}
