/*
 * Binds MenuFragment's left area view and routes six buttons to their menu handlers, each click
 * passing the clicked view along. It implements ButterKnife.ViewBinder directly rather than
 * chaining to a parent binder. unbind clears only mMenuLeft, because no other view is stored in a
 * field.
 */
package com.beltalin.measuremachine.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltalin.measuremachine.R;

public class MenuFragment$$ViewBinder<T extends com.beltalin.measuremachine.ui.fragments.MenuFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menu_left, "field 'mMenuLeft'");
    // No cast is needed because the field is a plain View; MenuFragment sets its own click
    // listener on it after binding.
    target.mMenuLeft = view;
    view = finder.findRequiredView(source, R.id.history, "method 'onHistory'");
    // Debouncing keeps a quick double tap from calling onHistory twice, and the same holds for
    // each button below.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onHistory(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.quests, "method 'onQuests'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onQuests(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.settings, "method 'onSettings'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSettings(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.about, "method 'onInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onInfo(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.donate, "method 'onDonate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onDonate(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.back, "method 'onBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBack(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mMenuLeft = null;
  }
}
