/*
 * Binds the history list and the title text into the fragment after the base binder's back, menu
 * and donate buttons. Both views are required, so a layout without R.id.list or R.id.title fails
 * at bind. unbind nulls them, and setTitle's null check then skips updates.
 */
package com.beltalin.measuremachine.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.beltalin.measuremachine.R;

public class MeasurementHistoryFragment$$ViewBinder<T extends com.beltalin.measuremachine.ui.fragments.MeasurementHistoryFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.title, "field 'mTitleTextView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mRecyclerView = null;
    target.mTitleTextView = null;
  }
}
