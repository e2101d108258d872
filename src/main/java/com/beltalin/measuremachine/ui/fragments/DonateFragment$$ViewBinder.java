/*
 * Binds the donation screen's seek bar, amount text and two smiley images into the fragment's
 * fields, then wires the confirm button. This is added on top of the base binder's back, menu and
 * donate buttons. Every view here is required, so a missing id or a view of the wrong type fails
 * during bind, before onCreateView reads the fields. unbind nulls the four fields after the base
 * unbind.
 */
package com.beltalin.measuremachine.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltalin.measuremachine.R;

public class DonateFragment$$ViewBinder<T extends com.beltalin.measuremachine.ui.fragments.DonateFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.donate_amount, "field 'mDonateSeekBar'");
    // castView converts the found view to the field's type and uses the description string in its
    // error if the types do not match.
    target.mDonateSeekBar = finder.castView(view, R.id.donate_amount, "field 'mDonateSeekBar'");
    view = finder.findRequiredView(source, R.id.donate_text, "field 'mDonateTextView'");
    target.mDonateTextView = finder.castView(view, R.id.donate_text, "field 'mDonateTextView'");
    view = finder.findRequiredView(source, R.id.imageSmilie1, "field 'mSmilie1ImageView'");
    target.mSmilie1ImageView = finder.castView(view, R.id.imageSmilie1, "field 'mSmilie1ImageView'");
    view = finder.findRequiredView(source, R.id.imageSmilie2, "field 'mSmilie2ImageView'");
    target.mSmilie2ImageView = finder.castView(view, R.id.imageSmilie2, "field 'mSmilie2ImageView'");
    // The confirm button has no field; only its click is wired.
    view = finder.findRequiredView(source, R.id.donate_finished, "method 'onDonateFinished'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onDonateFinished();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mDonateSeekBar = null;
    target.mDonateTextView = null;
    target.mSmilie1ImageView = null;
    target.mSmilie2ImageView = null;
  }
}
