/*
 * Adds the countdown TextView to the base binding. The view is required, so a layout without
 * R.id.countdown fails at bind time. unbind clears the field after the base unbind, so no view
 * reference outlives the layout.
 */
package com.beltalin.measuremachine.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.beltalin.measuremachine.R;

public class CountdownFragment$$ViewBinder<T extends com.beltalin.measuremachine.ui.fragments.CountdownFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.countdown, "field 'mCountdown'");
    target.mCountdown = finder.castView(view, R.id.countdown, "field 'mCountdown'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mCountdown = null;
  }
}
