/*
 * Binds the three navigation buttons of the donation-finished screen after the base binder has
 * wired back, menu and donate. All three are required, so a layout missing to_history, to_quests
 * or back2 fails at bind time. unbind has no fields of its own to clear.
 */
package com.beltalin.measuremachine.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltalin.measuremachine.R;

public class DonateFinishedFragment$$ViewBinder<T extends com.beltalin.measuremachine.ui.fragments.DonateFinishedFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.to_history, "method 'toHistory'");
    // The listener is debounced, so rapid repeat taps do not fire the handler twice in a row.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.toHistory();
        }
      });
    view = finder.findRequiredView(source, R.id.to_quests, "method 'toQuests'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.toQuests();
        }
      });
    view = finder.findRequiredView(source, R.id.back2, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.back();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
