/*
 * Screen shown after a donation, offering three ways on: history, quests, or back to the main
 * activity. Each button forwards to the host through IDonateFinishedFragmentListener. That
 * listener is cast from the context in onAttach and cleared in onDetach, so the buttons only work
 * while the fragment is attached.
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

public class DonateFinishedFragment extends BaseFragment {
    private IDonateFinishedFragmentListener mListener;

    public DonateFinishedFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_donate_finish, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // A failed cast becomes a logged ListenerNotAttachedException, so attaching to an
            // activity without the interface stops at once.
            mListener = (IDonateFinishedFragmentListener) activity;
        } catch (ClassCastException e) {
            throwListenerNotAttachedException(activity.toString(),
                    IDonateFinishedFragmentListener.class.toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @OnClick(R.id.to_history)
    public void toHistory() {
        mListener.goToHistory();
    }

    @OnClick(R.id.to_quests)
    public void toQuests() {
        mListener.goToQuests();
    }

    @OnClick(R.id.back2)
    public void back() {
        // back2 goes to the main activity through the host, while the base R.id.back button
        // navigates up instead.
        mListener.toMainActivity();
    }

    @Override
    public IMenuInterface getMenuListener() {
        return mListener;
    }

    /**
     * The host implements this, and the same object serves as the menu listener for the base
     * class's menu and donate buttons.
     */
    public interface IDonateFinishedFragmentListener extends IMenuInterface {
        void goToHistory();

        void goToQuests();

        void toMainActivity();
    }
}
