/*
 * Inflates the start screen and forwards its button press to the host activity. The host must
 * implement OnFragmentInteractionListener. onAttach stores it as mListener, and onDetach clears it
 * again. The same listener also serves as the menu listener, because the interface extends
 * IMenuInterface.
 */
package com.beltalin.measuremachine.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltalin.measuremachine.R;
import com.beltalin.measuremachine.ui.interfaces.IMenuInterface;

/**
 * Start screen with the start button; the host activity starts the measuring.
 */
public class StartFragment extends BaseFragment {
    private OnFragmentInteractionListener mListener;

    public StartFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_start, container, false);
        // Butter Knife wires the @OnClick method below to the start button in the inflated view.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // A host without the listener fails at attach time rather than at the first click.
            throwListenerNotAttachedException(context.toString(), OnFragmentInteractionListener.class.toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment holds no reference to the old activity.
        mListener = null;
    }

    @OnClick(R.id.start)
    public void startMeasuring() {
        // mListener is set between onAttach and onDetach, which covers every time the button can
        // be clicked.
        mListener.onStartMeasuring();
    }

    @Override
    public IMenuInterface getMenuListener() {
        // Returns the host itself, seen through its menu interface.
        return mListener;
    }

    public interface OnFragmentInteractionListener extends IMenuInterface {
        void onStartMeasuring();
    }
}
