/*
 * Binds SettingsFragment's size field and its unit and language spinners, on top of BaseFragment's
 * bindings. It routes the save and search buttons to the fragment's no-argument handlers. unbind,
 * run after bind, clears the three view fields again.
 */
package com.beltalin.measuremachine.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltalin.measuremachine.R;

public class SettingsFragment$$ViewBinder<T extends SettingsFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the given description if the id is absent from the inflated
    // layout; the cast into the typed field happens only afterwards.
    view = finder.findRequiredView(source, R.id.size, "field 'mSizeEditText'");
    target.mSizeEditText = finder.castView(view, R.id.size, "field 'mSizeEditText'");
    view = finder.findRequiredView(source, R.id.unit, "field 'mUnitSpinner'");
    target.mUnitSpinner = finder.castView(view, R.id.unit, "field 'mUnitSpinner'");
    view = finder.findRequiredView(source, R.id.language, "field 'mLanguageSpinner'");
    target.mLanguageSpinner = finder.castView(view, R.id.language, "field 'mLanguageSpinner'");
    view = finder.findRequiredView(source, R.id.save, "method 'onSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is dropped because onSave takes no parameter.
        target.onSave();
      }
    });
    view = finder.findRequiredView(source, R.id.search, "method 'onSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSearch();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mSizeEditText = null;
    target.mUnitSpinner = null;
    target.mLanguageSpinner = null;
  }
}
