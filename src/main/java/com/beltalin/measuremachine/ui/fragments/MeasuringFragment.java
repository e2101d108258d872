/*
 * Shows a running measurement as a rotation count plus the matching length in centimeters and
 * inches, and lets the user add a fraction of a rotation with a seek bar. The size of one rotation
 * arrives as a fragment argument, and onCreate derives the inch factor from it. The host activity
 * feeds whole rotation counts through updateData, while the seek bar sets the fractional part.
 * Both paths refresh the texts through populateCurrentRotations, and the finish button hands the
 * combined total to the host listener.
 */
package com.beltalin.measuremachine.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltalin.measuremachine.R;
import com.beltalin.measuremachine.ui.components.Percent;
import com.beltalin.measuremachine.ui.components.VerticalProgressBar;
import com.beltalin.measuremachine.ui.interfaces.IMenuInterface;
import com.beltalin.measuremachine.ui.utils.Constants;

public class MeasuringFragment extends BaseFragment {
    public static final String ARG_SIZE = "size";
    /**
     * Centimeters per rotation, read from ARG_SIZE; it stays 0 when no arguments were set, which
     * makes both length readouts 0.
     */
    private float mRotationsToCentimeters;
    private float mRotationsToInches;

    private OnFragmentInteractionListener mListener;

    @Bind(R.id.rotationsText)
    TextView mRotations;

    @Bind(R.id.metric)
    TextView mMetric;

    @Bind(R.id.us)
    TextView mUs;

    @Bind(R.id.mySeekBar)
    SeekBar mSeekBar;

    @Bind(R.id.acd_id_proress_bar)
    VerticalProgressBar mVerticalProgressBar;

    /**
     * Seek bar fraction from 0 to 1; mRotationsCount holds the value last passed to updateData.
     */
    private float mAdded;
    private float mRotationsCount;

    public interface OnFragmentInteractionListener extends IMenuInterface{

        void fragmentReady();

        void onFinishMeasuring(float rotations);

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @return A new instance of fragment MeasuringFragment.
     */
    public static MeasuringFragment newInstance(float size) {
        MeasuringFragment fragment = new MeasuringFragment();
        Bundle args = new Bundle();
        args.putFloat(ARG_SIZE, size);
        fragment.setArguments(args);
        return fragment;
    }
    public MeasuringFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mRotationsToCentimeters = getArguments().getFloat(ARG_SIZE);
        }
        mAdded = 0;
        // This must run after the read above. CM_TO_INCH is 1/2.54, so 10 cm per rotation gives
        // about 3.94 inches per rotation.
        mRotationsToInches = mRotationsToCentimeters * Constants.CM_TO_INCH;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_measuring, container, false);
        ButterKnife.bind(this, rootView);

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The cast to float before dividing avoids integer division. Progress 50 of max
                // 100 gives 0.5, so with 3 rotations counted the total is 3.5, and at 10 cm per
                // rotation the text reads 35.00 cm.
                mAdded = (float) progress / seekBar.getMax();
                populateCurrentRotations();
                // The int cast truncates, so 0.333 becomes 33 percent.
                updateViews(new Percent((int) (mAdded * 100)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Starting at max makes the added fraction 1.0; the listener fires only if this actually
        // changes the progress.
        mSeekBar.setProgress(mSeekBar.getMax());

        return rootView;
    }

    private void updateViews(Percent percent) {
        mVerticalProgressBar.setCurrentValue(percent);
    }

    private void populateCurrentRotations() {
        // String.format uses the default locale, so the decimal separator follows the device
        // settings.
        mMetric.setText(String.format("%.2f cm", getAllRotations() * mRotationsToCentimeters));
        mUs.setText(String.format("%.2f inch", getAllRotations() * mRotationsToInches));

        mRotations.setText(String.format("%.1f", getAllRotations()));
    }

    private float getAllRotations() {
        return mRotationsCount + mAdded;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnFragmentInteractionListener; if the cast fails,
            // the failure is passed to throwListenerNotAttachedException.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throwListenerNotAttachedException(activity.toString(), OnFragmentInteractionListener.class.toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mListener was set in onAttach, which runs before any resume.
        mListener.fragmentReady();
    }

    @OnClick(R.id.finish)
    public void finish() {
        mListener.onFinishMeasuring(getAllRotations());
    }

    @Override
    public IMenuInterface getMenuListener() {
        return this.mListener;
    }

    /**
     * Replaces the whole-rotation count and redraws the texts; the seek bar fraction is added on
     * top only at display time. The views must already be bound, so this can be called only after
     * onCreateView.
     */
    public void updateData(float gyroSum, float angle, float rotations) {
        mRotationsCount = rotations;
        populateCurrentRotations();
    }

}
