/*
 * Butter Knife binding for StartFragment. After the superclass binds its own views, the start
 * button's clicks are routed to startMeasuring.
 */
package com.beltalin.measuremachine.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltalin.measuremachine.R;

public class StartFragment$$ViewBinder<T extends com.beltalin.measuremachine.ui.fragments.StartFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Throws if the layout lacks R.id.start. The text names the method in that error.
    view = finder.findRequiredView(source, R.id.start, "method 'startMeasuring'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.startMeasuring();
        }
      });
  }

  @Override public void unbind(T target) {
    // Nothing beyond the superclass needs releasing, since this class binds no fields.
    super.unbind(target);

  }
}
