/*
 * Shows the list of past measurements, capped at two entries for users without premium.
 * onCreateView sets up the RecyclerView with an empty adapter whose item actions forward to the
 * host, then asks the host for data with getData. Results reach the screen through setData and
 * setTitle. The host must implement OnHistoryFragmentInteractionListener, which also backs the
 * menu buttons.
 */
package com.beltalin.measuremachine.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beltalin.measuremachine.MeasureMachineApp;
import com.beltalin.measuremachine.R;
import com.beltalin.measuremachine.data.Measurement;
import com.beltalin.measuremachine.ui.adapters.MeasurementRecyclerViewAdapter;
import com.beltalin.measuremachine.ui.interfaces.IMenuInterface;

import java.util.ArrayList;
import java.util.List;

public class MeasurementHistoryFragment extends BaseFragment {

    @Bind(R.id.list) RecyclerView mRecyclerView;
    @Bind(R.id.title) TextView mTitleTextView;
    /**
     * Created in onCreateView. setData relies on it, so it must not be called before the view
     * exists.
     */
    private MeasurementRecyclerViewAdapter mAdapter;
    private OnHistoryFragmentInteractionListener mListener;

    public MeasurementHistoryFragment() {
    }

    /**
     * The arguments bundle is empty, so this gives the same result as the plain constructor plus
     * empty arguments.
     */
    public static MeasurementHistoryFragment newInstance() {
        MeasurementHistoryFragment fragment = new MeasurementHistoryFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_measurement, container, false);
        ButterKnife.bind(this, rootView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with an empty list and the premium flag read once here. Detail,
        // share, image and unlock actions are each forwarded to the host listener.
        mAdapter = new MeasurementRecyclerViewAdapter(getContext(), new ArrayList<Measurement>(),
                new MeasurementRecyclerViewAdapter.OnInteractionListener() {
                    @Override
                    public void detailMeasurement(Measurement measurement) {
                        mListener.detail(measurement);
                    }

                    @Override
                    public void shareMeasurement(Measurement measurement) {
                        mListener.share(measurement);
                    }

                    @Override
                    public void unlock() {
                        mListener.unlockPremium();
                    }

                    @Override
                    public void imageMeasurement(Measurement measurement) {
                        mListener.image(measurement);
                    }
                }, ((MeasureMachineApp)getActivity().getApplication()).isPremium());

        mRecyclerView.setAdapter(mAdapter);

        // Data is requested only after the adapter is created and attached, so a setData call made
        // during getData already finds mAdapter set.
        mListener.getData();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Uses instanceof rather than catching a failed cast, with the same result: a host without
        // the interface gets the logged exception.
        if (context instanceof OnHistoryFragmentInteractionListener) {
            mListener = (OnHistoryFragmentInteractionListener) context;
        } else {
            throwListenerNotAttachedException(context.toString(),
                    OnHistoryFragmentInteractionListener.class.toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public void setData(List<Measurement> data) {
        if (((MeasureMachineApp)getActivity().getApplication()).isPremium()) {
            mAdapter.setData(data);
        } else {
            // Without premium, 5 measurements show only the first two (indices 0 and 1), while
            // lists of 0 to 2 pass unchanged. Premium is rechecked on every call, so a purchase
            // takes effect on the next setData.
            if (data.size() > 2) {
                mAdapter.setData(data.subList(0, 2));
            }
            else {
                mAdapter.setData(data);
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    public void setTitle(String title) {
        // The title view is null before onCreateView binds it and after unbind, so the update is
        // skipped then.
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
    }

    @Override
    public IMenuInterface getMenuListener() {
        return mListener;
    }

    public interface OnHistoryFragmentInteractionListener extends IMenuInterface {
        void detail(Measurement item);

        void share(Measurement item);

        void image(Measurement item);

        void unlockPremium();

        void getData();
    }
}
