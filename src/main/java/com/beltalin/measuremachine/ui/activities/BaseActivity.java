/*
 * Shared base for the app's activities: it tracks Firebase sign-in, shows progress dialogs, opens
 * the menu and other screens, and reads and writes measurements, quests and phone sizes.
 * Measurements and quests are saved first to the local DBFlow database and then, if the
 * application object holds a Firebase user, mirrored under that user's uid in the realtime
 * database. Reads of measurements and quests are synchronous local queries whose results go
 * straight to an ILoadingDataListener, while a vetted phone size arrives asynchronously from
 * Firebase. The auth listener, attached between onStart and onStop, keeps the application's user
 * current and dismisses the loading dialog.
 */
package com.beltalin.measuremachine.ui.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.beltalin.measuremachine.MeasureMachineApp;
import com.beltalin.measuremachine.R;
import com.beltalin.measuremachine.data.Measurement;
import com.beltalin.measuremachine.data.Measurement_Table;
import com.beltalin.measuremachine.data.PhoneSize;
import com.beltalin.measuremachine.data.Quest;
import com.beltalin.measuremachine.ui.fragments.MenuFragment;
import com.beltalin.measuremachine.ui.interfaces.IMenuInterface;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class BaseActivity extends AppCompatActivity implements IMenuInterface {

    /**
     * Protected so subclasses can start sign-in; the listener below reacts to the outcome.
     */
    protected FirebaseAuth mAuth;
    private FirebaseAuth.AuthStateListener mAuthListener;
    private FirebaseAnalytics mFirebaseAnalytics;
    private FirebaseDatabase mFirebaseDatabase;
    private DatabaseReference mMeasurements;
    private DatabaseReference mQuests;
    private DatabaseReference mPhoneSizes;
    /**
     * Last dialog built by showLoadingDialog; a new call dismisses any visible one before
     * replacing this reference.
     */
    private MaterialDialog mLoadingDialog;
    private DatabaseReference mVetedPhoneSizes;
    private MaterialDialog mSavingDialog;

    protected boolean mShowAnimations = true;

    public void showAnimations(boolean show) {
        mShowAnimations = show;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAuth = FirebaseAuth.getInstance();

        mAuthListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.getCurrentUser();
                // The application's user is set on every auth change, including to null on
                // sign-out.
                if (user != null) {
                    // User is signed in
                    ((MeasureMachineApp) getApplication()).setUser(user);
                } else {
                    // User is signed out
                    ((MeasureMachineApp) getApplication()).setUser(null);
                }

                // Any auth change closes the loading dialog, e.g. the one shown while the start
                // screen signs in anonymously; it also closes a loading dialog shown for other
                // work.
                hideLoadingDialog();
            }
        };

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        mFirebaseDatabase = FirebaseDatabase.getInstance();
        // Root nodes; per-user data is nested below the user's uid, vetted sizes below a phone id.
        mMeasurements = mFirebaseDatabase.getReference("measurements");
        mQuests = mFirebaseDatabase.getReference("quests");
        mPhoneSizes = mFirebaseDatabase.getReference("phoneSizes");
        mVetedPhoneSizes = mFirebaseDatabase.getReference("vetedPhoneSizes");

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with removal in onStop so a stopped activity gets no auth callbacks; Firebase
        // also calls a newly added listener with the current state, which can hide the loading
        // dialog right after start.
        mAuth.addAuthStateListener(mAuthListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAuth.removeAuthStateListener(mAuthListener);
    }

    @Override
    public void onMenuOpen() {
        // Each call stacks a new MenuFragment in R.id.menu_holder under back-stack entry "menu",
        // so the host layout must contain menu_holder.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.menu_holder, MenuFragment.newInstance(false))
                .addToBackStack("menu")
                .commit();
    }

    /**
     * Same as onMenuOpen() but passes the flashing flag to the fragment; the start screen passes
     * true on first launch.
     */
    public void onMenuOpen(boolean flashing) {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.menu_holder, MenuFragment.newInstance(flashing))
                .addToBackStack("menu")
                .commit();
    }

    @Override
    public void onMenuClose() {
        // Closing is a back press, which pops the top back-stack entry added by onMenuOpen.
        onBackPressed();
    }

    @Override
    public void onOpenHistory() {
        startActivity(new Intent(this, HistoryActivity.class));
    }

    @Override
    public void onOpenDonate() {
        startActivity(new Intent(this, DonateActivity.class));
    }

    @Override
    public void onOpenQuests() {
        startActivity(new Intent(this, QuestsActivity.class));
    }

    @Override
    public void onOpenSettings() {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    @Override
    public void onOpenInfo() {
        startActivity(new Intent(this, InfoActivity.class));
    }

    protected void showSavingDialog() {
        // Dismiss before replacing so a second call never leaves an earlier dialog on screen
        // without a reference.
        if (isSavingDialogShowing())
            hideSavingDialog();

        mSavingDialog = new MaterialDialog.Builder(this)
                .title(R.string.progress_dialog_saving)
                .content(R.string.please_wait_saving)
                .progress(true, 0)
                .build();

        mSavingDialog.show();
    }

    protected void hideSavingDialog() {
        if(mSavingDialog != null)
            mSavingDialog.dismiss();
    }

    protected boolean isSavingDialogShowing() {
        // False when no dialog has been built yet.
        return mSavingDialog != null ? mSavingDialog.isShowing() : false;
    }

    protected void showLoadingDialog() {
        if (isLoadingDialogShowing())
            hideLoadingDialog();

        mLoadingDialog = new MaterialDialog.Builder(this)
                .title(R.string.progress_dialog)
                .content(R.string.please_wait)
                .progress(true, 0)
                .build();

        mLoadingDialog.show();
    }

    protected void hideLoadingDialog() {
        if(mLoadingDialog != null)
            mLoadingDialog.dismiss();
    }

    protected boolean isLoadingDialogShowing() {
        return mLoadingDialog != null ? mLoadingDialog.isShowing() : false;
    }

    /**
     * Runs the query on the calling thread; querySingle yields null when no row has the id, and
     * the listener receives that null.
     */
    protected void loadMeasurement(final String memaId, final ILoadingDataListener listener) {
        Measurement measurement = SQLite.select()
                .from(Measurement.class)
                .where(Measurement_Table.Id.eq(memaId)).querySingle();
        listener.measurementLoaded(measurement);

    }

    protected void saveMeasurement(Measurement measurement) {
        // The local save happens even when signed out; the remote copy at measurements/<uid>/<Id>
        // is written only when a user exists and replaces whatever was there.
        measurement.save();

        FirebaseUser user = ((MeasureMachineApp) getApplication()).getFirebaseUser();
        if (user != null)
            mMeasurements.child(user.getUid()).child(measurement.Id).setValue(measurement);
    }

    public void handleVetedPhoneSize(final PhoneSize phoneSize) {
        // Offers a size vetted for this phone model; Accept stores it in the preferences and
        // persists them, Decline only closes the dialog.
        new MaterialDialog.Builder(this)
                .title(R.string.veted_phone_size_title)
                .content(String.format(getString(R.string.veted_phone_size_text),
                        phoneSize.Phone, String.valueOf(phoneSize.Size)))
                .positiveText("Accept")
                .negativeText("Decline")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        ((MeasureMachineApp) getApplication()).getPreferences().Size = phoneSize.Size;
                        ((MeasureMachineApp) getApplication()).getPreferences().save();
                    }
                })
                .show();
    }

    protected void savePhoneSize(PhoneSize phoneSize) {
        FirebaseUser user = ((MeasureMachineApp) getApplication()).getFirebaseUser();
        // Stored under the fixed child phone_size, so each user keeps one entry and a new call
        // replaces it.
        if (user != null)
            mPhoneSizes.child(user.getUid()).child("phone_size").setValue(phoneSize);
    }

    protected void loadPhoneSize(final String phoneId, final ILoadedPhoneSize listener) {
        // Single read: the callback fires once for the node under phoneId and is then removed;
        // getValue gives null when nothing is stored there, which callers must handle.
        mVetedPhoneSizes.child(phoneId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                listener.phoneSizeLoaded(dataSnapshot.getValue(PhoneSize.class));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    protected void loadMeasurements(ILoadingDataListener listener) {
        List<Measurement> measurements = SQLite.select()
                .from(Measurement.class)
                .orderBy(Measurement_Table.Timestamp, false).queryList();

        listener.measurementsLoaded(measurements);
    }

    protected void loadMeasurements(ILoadingDataListener listener, int questId) {
        List<Measurement> measurements = SQLite.select()
                .from(Measurement.class)
                .where(Measurement_Table.QuestId.eq(questId))
                .orderBy(Measurement_Table.Timestamp, false).queryList();

        listener.measurementsLoaded(measurements);
    }

    protected void loadQuests(ILoadingDataListener listener) {
        List<Quest> quests = SQLite.select()
                .from(Quest.class).queryList();
        listener.questsLoaded(quests);
    }

    protected void saveQuest(Quest quest) {
        // Like saveMeasurement: local first, then quests/<uid>/<Id>, with the numeric id turned
        // into a key string.
        quest.save();

        FirebaseUser user = ((MeasureMachineApp) getApplication()).getFirebaseUser();
        if (user != null)
            mQuests.child(user.getUid()).child(String.valueOf(quest.Id)).setValue(quest);
    }

    public interface ILoadedPhoneSize {
        void phoneSizeLoaded(PhoneSize phoneSize);
    }

    /**
     * Callers implement all three methods even when they need one; each load method calls only its
     * matching method.
     */
    public interface ILoadingDataListener {
        void measurementsLoaded(List<Measurement> measurements);

        void questsLoaded(List<Quest> quests);

        void measurementLoaded(Measurement measurement);
    }
}
