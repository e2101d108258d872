/*
 * Displays one measurement (cm, inch and rotation values, a description and a background picture)
 * and forwards user taps to the hosting activity. The host must implement
 * OnFragmentInteractionListener. onAttach stores it, and onCreateView binds the views and asks the
 * host for data through getData. setData, called with a Measurement once the views are bound,
 * fills them through populate. Taps on the picture, share and description areas go back through
 * the same listener, which onDetach clears.
 */
package com.beltalin.measuremachine.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltalin.measuremachine.R;
import com.beltalin.measuremachine.data.Measurement;
import com.beltalin.measuremachine.ui.interfaces.IMenuInterface;
import com.squareup.picasso.Picasso;

public class ResultFragment extends BaseFragment {
    private static final String ARG_SHOW_PHOTO = "showPhoto";
    /**
     * This stays true unless the arguments say otherwise, and it decides whether the photo view or
     * its text alternative is shown.
     */
    private boolean mShowPhoto = true;
    private OnFragmentInteractionListener mListener;

    @Bind(R.id.rotationsText)
    TextView mRotations;
    @Bind(R.id.metric)
    TextView mMetric;
    @Bind(R.id.us)
    TextView mUs;
    @Bind(R.id.photo)
    ImageView mPhoto;
    @Bind(R.id.photoText)
    TextView mPhotoText;
    @Bind(R.id.bgImage)
    ImageView mBGImage;
    @Bind(R.id.desc)
    TextView mDescTextView;
    private Measurement mMeasurement;

    /**
     * The flag goes into the arguments rather than a field so it survives the system recreating
     * the fragment.
     */
    public static ResultFragment newInstance(boolean showPhoto) {
        ResultFragment fragment = new ResultFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_PHOTO, showPhoto);
        fragment.setArguments(args);
        return fragment;
    }

    public ResultFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as with the plain constructor, mShowPhoto keeps its default of true.
        if (getArguments() != null) {
            mShowPhoto = getArguments().getBoolean(ARG_SHOW_PHOTO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_result, container, false);
        ButterKnife.bind(this, rootView);

        // The host is asked for data only after ButterKnife has bound the views, so a setData call
        // made from inside getData can already populate them.
        mListener.getData();
        // Photo and photo text are mutually exclusive: true shows mPhoto and hides mPhotoText, and
        // false does the reverse.
        mPhoto.setVisibility(mShowPhoto ? View.VISIBLE : View.GONE);
        mPhotoText.setVisibility(mShowPhoto ? View.GONE : View.VISIBLE);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.desc_click).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acting only on ACTION_UP prompts once per touch rather than on down and move
                // events too. Returning false leaves the event unconsumed for other handlers.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mListener.onPromptForText();
                }
                return false;
            }
        });
    }


    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // If the host does not implement the listener, the cast fails and the failure is passed to
        // throwListenerNotAttachedException with both class names.
        try {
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

    public void setImage(String uri) {
        Picasso.with(getContext()).load("file://" + uri).into(mBGImage);
    }

    public void setData(Measurement measurement) {
        // This needs bound views and a non-null measurement, so it may only be called after
        // onCreateView has run.
        mMeasurement = measurement;
        populate();
    }

    public void populate() {
        // Each unit is shown with two decimals in the default locale, so a Cm of 12.5 shows "12.50
        // cm"; rotations get one decimal, so 3 becomes "3.0".
        mMetric.setText(String.format("%.2f cm", mMeasurement.Cm));
        mUs.setText(String.format("%.2f inch", mMeasurement.Inch));
        mRotations.setText(String.format("%.1f", mMeasurement.MeMa));

        // A null or empty description shows the prompt text instead, inviting the user to tap and
        // enter one.
        if (mMeasurement.Desc != null && !mMeasurement.Desc.equals("")) {
            mDescTextView.setText(mMeasurement.Desc);
        } else {
            mDescTextView.setText(getString(R.string.prompt_for_desc));
        }

        // An absent picture path falls back to the bundled default image, which also replaces a
        // picture left from an earlier measurement.
        if (mMeasurement.PictureUri != null && !mMeasurement.PictureUri.equals("")) {
            setImage(mMeasurement.PictureUri);
        } else {
            mBGImage.setImageResource(R.drawable.default_image);
        }

    }

    @Override
    public IMenuInterface getMenuListener() {
        // The host doubles as the menu handler because OnFragmentInteractionListener extends
        // IMenuInterface.
        return mListener;
    }

    @OnClick(R.id.pictureClick)
    public void onPictureClick(View v){
        mListener.onPromptForPicture();
    }


    @OnClick(R.id.share)
    public void onShareClick(View v){
        mListener.onShare();
    }

    /**
     * This is the contract the host activity implements: getData is requested when the view is
     * created, and the two prompts and share are triggered by taps.
     */
    public interface OnFragmentInteractionListener extends IMenuInterface {
        void getData();
        void onPromptForText();
        void onPromptForPicture();
        void onShare();
    }
}
