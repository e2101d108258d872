/*
 * Binds QuestFragment's title, text and show views after the BaseFragment binder runs, and routes
 * the show and start clicks to the fragment's measurement methods. unbind clears the three stored
 * views but leaves the click listeners on the views.
 */
package com.beltalin.measuremachine.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltalin.measuremachine.R;

public class QuestFragment$$ViewBinder<T extends com.beltalin.measuremachine.ui.fragments.QuestFragment> extends com.beltalin.measuremachine.ui.fragments.BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.title, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.text, "field 'mTextTextView'");
    target.mTextTextView = finder.castView(view, R.id.text, "field 'mTextTextView'");
    // The show view is stored in mLLShow and also given a click listener, so one lookup serves
    // both the field and showMeasurement.
    view = finder.findRequiredView(source, R.id.show, "field 'mLLShow' and method 'showMeasurement'");
    target.mLLShow = finder.castView(view, R.id.show, "field 'mLLShow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showMeasurement();
        }
      });
    // The start button is not stored; only its debounced click reaches startMeasurement.
    view = finder.findRequiredView(source, R.id.start, "method 'startMeasurement'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.startMeasurement();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTitleTextView = null;
    target.mTextTextView = null;
    target.mLLShow = null;
  }
}
