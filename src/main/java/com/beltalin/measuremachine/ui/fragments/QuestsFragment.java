/*
 * Lists quests in a vertical RecyclerView and relays item actions to the host activity.
 * onCreateView builds the adapter with the app's premium flag, then asks the host for data through
 * requestQuests. The host answers by calling setQuests, which hands the list to the adapter and
 * redraws. The listener comes from onAttach, which the fragment lifecycle runs before
 * onCreateView.
 */
package com.beltalin.measuremachine.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beltalin.measuremachine.MeasureMachineApp;
import com.beltalin.measuremachine.R;
import com.beltalin.measuremachine.data.Quest;
import com.beltalin.measuremachine.ui.adapters.QuestsRecyclerViewAdapter;
import com.beltalin.measuremachine.ui.interfaces.IMenuInterface;

import java.util.List;

public class QuestsFragment extends BaseFragment {
    private IQuestsFragmentListener mListener;

    @Bind(R.id.list)
    RecyclerView mRecyclerView;
    private QuestsRecyclerViewAdapter mAdapter;

    public static QuestsFragment newInstance() {
        return new QuestsFragment();
    }

    public QuestsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_quests, container, false);

        ButterKnife.bind(this, rootView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Both callbacks forward to mListener, which is null after onDetach. Premium state is read
        // only here, so a later change shows only when the view is rebuilt.
        mAdapter = new QuestsRecyclerViewAdapter(getContext(), new QuestsRecyclerViewAdapter.OnInteractionListener() {
            @Override
            public void detailQuest(Quest quest) {
                mListener.openQuestDetail(quest);
            }

            @Override
            public void unlockPremium() {
                mListener.unlockPremium();
            }
        }, ((MeasureMachineApp) getActivity().getApplication()).isPremium());
        mRecyclerView.setAdapter(mAdapter);

        // This call comes after setAdapter, so a reply through setQuests finds mAdapter already
        // set.
        mListener.requestQuests();

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IQuestsFragmentListener) {
            mListener = (IQuestsFragmentListener) context;
        } else {
            throwListenerNotAttachedException(context.toString(), IQuestsFragmentListener.class.toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Needs mAdapter, which exists only after onCreateView; notifyDataSetChanged redraws every
     * row.
     */
    public void setQuests(List<Quest> quests) {
        mAdapter.setDoneQuests(quests);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public IMenuInterface getMenuListener() {
        return mListener;
    }

    public interface IQuestsFragmentListener extends IMenuInterface {
        void openQuestDetail(Quest quest);
        void requestQuests();
        void unlockPremium();
    }
}
