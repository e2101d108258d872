/*
 * Wires the shared back, menu and donate buttons of any BaseFragment layout to the fragment's
 * click handlers. Each view is looked up as optional, so a layout without one of these ids still
 * binds and that button just gets no listener. Subclass binders call this bind first and then add
 * their own views.
 */
package com.beltalin.measuremachine.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltalin.measuremachine.R;

public class BaseFragment$$ViewBinder<T extends com.beltalin.measuremachine.ui.fragments.BaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A null result means the layout has no such view, and the click wiring for it is skipped.
    view = finder.findOptionalView(source, R.id.back, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClickBack();
          }
        });
    }
    view = finder.findOptionalView(source, R.id.menu_button, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.menu();
          }
        });
    }
    view = finder.findOptionalView(source, R.id.donate, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.donate();
          }
        });
    }
  }

  /**
   * Nothing to release, because bind puts listeners on views and stores no fields on the target.
   */
  @Override public void unbind(T target) {
  }
}
