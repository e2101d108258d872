/*
 * Binds the quests list to mRecyclerView after the BaseFragment binder runs. unbind clears it so
 * the fragment keeps no reference to the list once its view is torn down.
 */
package com.beltalin.measuremachine.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.beltalin.measuremachine.R;

public class QuestsFragment$$ViewBinder<T extends com.beltalin.measuremachine.ui.fragments.QuestsFragment> extends com.beltalin.measuremachine.ui.fragments.BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mRecyclerView = null;
  }
}
