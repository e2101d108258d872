/*
 * Shows the slide-out menu and turns each button press into a call on the host activity's
 * IMenuInterface. When it is created with isFlashing true, onViewCreated starts two endlessly
 * reversing color animations on the settings and about buttons. These animations end themselves if
 * the view is gone and are also ended in onPause. The listener is set in onAttach and cleared in
 * onDetach, so the click handlers rely on the fragment being attached.
 */
package com.beltalin.measuremachine.ui.fragments;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltalin.measuremachine.R;
import com.beltalin.measuremachine.ui.activities.BaseActivity;
import com.beltalin.measuremachine.ui.interfaces.IMenuInterface;

public class MenuFragment extends LogFragment {

    private static final String ARG_IS_FLASHING = "is_flashing";

    @Bind(R.id.menu_left)
    View mMenuLeft;

    /**
     * Host activity, checked in onAttach to implement IMenuInterface; it is null after onDetach.
     */
    private IMenuInterface mListener;

    /**
     * Read from ARG_IS_FLASHING in onCreate; it stays false when no arguments were given, so no
     * animation runs.
     */
    private boolean mIsFlashing = false;
    /**
     * Animators for the settings and about buttons; they stay null unless flashing was requested,
     * which is why onPause checks for null.
     */
    private ValueAnimator mColorAnimation;
    private ValueAnimator mColorAnimation2;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @return A new instance of fragment MenuFragment.
     */
    public static MenuFragment newInstance(boolean isFlashing) {
        MenuFragment fragment = new MenuFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_FLASHING, isFlashing);
        fragment.setArguments(args);
        return fragment;
    }
    public MenuFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mIsFlashing = getArguments().getBoolean(ARG_IS_FLASHING);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_menu, container, false);

        ButterKnife.bind(this, rootView);

        // Tapping the left area closes the menu through the activity cast to BaseActivity, not
        // through mListener.
        mMenuLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) getActivity()).onMenuClose();
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mIsFlashing) {
            // COLOR FLASH ANIMATION
            int colorFrom = getResources().getColor(R.color.menu_bg_1);
            int colorTo = getResources().getColor(R.color.menu_bg_1_lighter);
            // ArgbEvaluator blends each color channel, so the button fades between the two colors
            // instead of jumping.
            mColorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            // With REVERSE and INFINITE, one pass goes from colorFrom to colorTo in 400 ms and
            // back in another 400 ms, repeating until ended.
            mColorAnimation.setDuration(400); // milliseconds
            mColorAnimation.setRepeatCount(ValueAnimator.INFINITE);
            mColorAnimation.setRepeatMode(ValueAnimator.REVERSE);

            mColorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    // getView returns null once the view is destroyed; ending the animator then
                    // stops further updates instead of touching a missing view.
                    if (getView() != null)
                        getView().findViewById(R.id.settings).setBackgroundColor((Integer) animator.getAnimatedValue());
                    else {
                        mColorAnimation.end();
                    }
                }

            });
            mColorAnimation.start();

            int colorFrom2 = getResources().getColor(R.color.menu_bg_2);
            int colorTo2 = getResources().getColor(R.color.menu_bg_1_lighter);
            // Same pulse on the about button, starting from a second color but fading toward the
            // same lighter shade.
            mColorAnimation2 = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom2, colorTo2);
            mColorAnimation2.setDuration(400); // milliseconds
            mColorAnimation2.setRepeatCount(ValueAnimator.INFINITE);
            mColorAnimation2.setRepeatMode(ValueAnimator.REVERSE);

            mColorAnimation2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    if (getView() != null)
                        getView().findViewById(R.id.about).setBackgroundColor((Integer) animator.getAnimatedValue());
                    else {
                        mColorAnimation2.end();
                    }
                }

            });
            mColorAnimation2.start();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IMenuInterface) {
            mListener = (IMenuInterface) context;
        } else {
            // Passes the context's and the interface's string forms to
            // throwListenerNotAttachedException when the host lacks IMenuInterface.
            throwListenerNotAttachedException(context.toString(), IMenuInterface.class.toString());
        }
    }

    @Override
    public void onPause() {
        // Ending a repeating animator jumps it to its end value and stops it. Both animators are
        // created only in onViewCreated, so they start again only when the view is rebuilt.
        if (mColorAnimation != null && mColorAnimation.isRunning()) {
            mColorAnimation.end();
        }
        if (mColorAnimation2 != null && mColorAnimation2.isRunning()) {
            mColorAnimation2.end();
        }
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * The clicked view is ignored; this handler and the ones below each forward to a single
     * IMenuInterface method.
     */
    @OnClick(R.id.history)
    public void onHistory(View v) {
        mListener.onOpenHistory();
    }

    @OnClick(R.id.quests)
    public void onQuests(View v) {
        mListener.onOpenQuests();
    }

    @OnClick(R.id.settings)
    public void onSettings(View v) {
        mListener.onOpenSettings();
    }

    @OnClick(R.id.about)
    public void onInfo(View v) {
        mListener.onOpenInfo();
    }

    @OnClick(R.id.donate)
    public void onDonate(View v) {
        mListener.onOpenDonate();
    }

    @OnClick(R.id.back)
    public void onBack(View v) {
        mListener.onMenuClose();
    }

}
