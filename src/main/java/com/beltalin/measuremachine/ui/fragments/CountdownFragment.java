/*
 * Shows a three-second countdown each time the fragment resumes, then tells the host activity it
 * has finished. An Rx interval ticks on the main thread and decrements mSecondsLeft. The
 * subscription lives in a CompositeSubscription that onResume creates and that is cancelled in
 * onPause, in onDetach or when the count reaches zero. The host must implement
 * ICountdownFragmentListener, which also serves as the menu listener.
 */
package com.beltalin.measuremachine.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beltalin.measuremachine.R;
import com.beltalin.measuremachine.ui.interfaces.IMenuInterface;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CountdownFragment extends BaseFragment {
    private ICountdownFragmentListener mListener;
    private CompositeSubscription mSubscriptions;
    /**
     * Seconds still to show. It is reset to 3 on every resume, so pausing restarts the count from
     * the beginning.
     */
    private int mSecondsLeft;
    @Bind(R.id.countdown) TextView mCountdown;

    public CountdownFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_countdown, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onPause() {
        mSubscriptions.unsubscribe();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        mSecondsLeft = 3;
        // A new composite is needed on each resume. The old one was unsubscribed in onPause and
        // would cancel at once any subscription added to it.
        mSubscriptions = new CompositeSubscription();

        // interval emits the first tick at once and then one per second. observeOn moves onNext to
        // the main thread, so the TextView may be updated there.
        mSubscriptions.add(Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                                     .observeOn(AndroidSchedulers.mainThread())
                                     .subscribe(new Observer<Long>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Long aLong) {
                                // Trace: ticks 0, 1 and 2 show 3, 2 and 1. Tick 3 finds zero,
                                // stops the timer and notifies the host, about three seconds after
                                // resume.
                                if (mSecondsLeft > 0) {
                                    mCountdown.setText(String.valueOf(mSecondsLeft));
                                    mSecondsLeft--;
                                } else {
                                    // Stopping first means no later tick can call
                                    // onCountdownFinished a second time.
                                    mSubscriptions.unsubscribe();
                                    mListener.onCountdownFinished();
                                }
                            }
                        }));
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // If the host does not implement the interface, the cast fails and the helper logs the
            // message and throws instead.
            mListener = (ICountdownFragmentListener) activity;
        } catch (ClassCastException e) {
            throwListenerNotAttachedException(activity.toString(),
                    ICountdownFragmentListener.class.toString());
        }
    }

    @Override
    public void onDetach() {
        mSubscriptions.unsubscribe();
        super.onDetach();
        mListener = null;
    }

    @Override
    public IMenuInterface getMenuListener() {
        return mListener;
    }

    public interface ICountdownFragmentListener extends IMenuInterface {
        void onCountdownFinished();
    }
}
