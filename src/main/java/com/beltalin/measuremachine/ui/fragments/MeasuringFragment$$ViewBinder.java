/*
 * Wires MeasuringFragment's layout to its fields and its finish handler, after the BaseFragment
 * binder binds what it handles. bind looks up each view id under the source view and casts it to
 * the field's type. unbind clears those same fields, so the fragment keeps no views once its view
 * is torn down.
 */
package com.beltalin.measuremachine.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltalin.measuremachine.R;

public class MeasuringFragment$$ViewBinder<T extends com.beltalin.measuremachine.ui.fragments.MeasuringFragment> extends com.beltalin.measuremachine.ui.fragments.BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description in its message when the id is absent, so
    // a layout lacking any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.metric, "field 'mMetric'");
    target.mMetric = finder.castView(view, R.id.metric, "field 'mMetric'");
    view = finder.findRequiredView(source, R.id.us, "field 'mUs'");
    target.mUs = finder.castView(view, R.id.us, "field 'mUs'");
    view = finder.findRequiredView(source, R.id.rotationsText, "field 'mRotations'");
    target.mRotations = finder.castView(view, R.id.rotationsText, "field 'mRotations'");
    view = finder.findRequiredView(source, R.id.mySeekBar, "field 'mSeekBar'");
    target.mSeekBar = finder.castView(view, R.id.mySeekBar, "field 'mSeekBar'");
    view = finder.findRequiredView(source, R.id.acd_id_proress_bar, "field 'mVerticalProgressBar'");
    target.mVerticalProgressBar = finder.castView(view, R.id.acd_id_proress_bar, "field 'mVerticalProgressBar'");
    view = finder.findRequiredView(source, R.id.finish, "method 'finish'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls finish only
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.finish();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mMetric = null;
    target.mUs = null;
    target.mRotations = null;
    target.mSeekBar = null;
    target.mVerticalProgressBar = null;
  }
}
