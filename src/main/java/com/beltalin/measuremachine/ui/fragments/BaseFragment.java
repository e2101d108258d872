/*
 * Base for the screen fragments: once the view exists it hides the donation area for premium
 * users, and it handles back, menu and donate clicks. Menu and donate go through getMenuListener,
 * which each subclass supplies from its host.
 */
package com.beltalin.measuremachine.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NavUtils;
import android.view.View;

import butterknife.OnClick;

import com.beltalin.measuremachine.MeasureMachineApp;
import com.beltalin.measuremachine.R;
import com.beltalin.measuremachine.ui.interfaces.IMenuInterface;

public abstract class BaseFragment extends LogFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The null check covers layouts without a donation_holder. Premium is read from the
        // application object, so the fragment must be attached to an activity here.
        if (((MeasureMachineApp)getActivity().getApplication()).isPremium() && getView().findViewById(R.id.donation_holder) != null)
        {
            getView().findViewById(R.id.donation_holder).setVisibility(View.GONE);
        }
    }

    @Nullable
    @OnClick(R.id.back)
    void onClickBack() {
        // Moves to the parent activity declared for the host activity.
        NavUtils.navigateUpFromSameTask(getActivity());
    }

    @Nullable
    @OnClick(R.id.menu_button)
    public void menu() {
        getMenuListener().onMenuOpen();
    }

    @Nullable
    @OnClick(R.id.donate)
    public void donate() {
        getMenuListener().onOpenDonate();
    }

    public abstract IMenuInterface getMenuListener();
}
