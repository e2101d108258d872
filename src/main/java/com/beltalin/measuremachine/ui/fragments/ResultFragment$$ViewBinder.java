/*
 * Binds ResultFragment's views and click handlers from a root view, on top of BaseFragment's
 * binder. bind looks up each required view by id and casts it into the matching fragment field. It
 * then wires the picture and share areas to the fragment's click methods. unbind must follow a
 * bind and clears the same seven fields again.
 */
package com.beltalin.measuremachine.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltalin.measuremachine.R;

public class ResultFragment$$ViewBinder<T extends ResultFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent bindings run first, so the base fragment's own fields are set before these.
    super.bind(finder, target, source);

    View view;
    // The third argument names the binding and appears in the failure message when a required view
    // is missing from the inflated layout.
    view = finder.findRequiredView(source, R.id.rotationsText, "field 'mRotations'");
    target.mRotations = finder.castView(view, R.id.rotationsText, "field 'mRotations'");
    view = finder.findRequiredView(source, R.id.metric, "field 'mMetric'");
    target.mMetric = finder.castView(view, R.id.metric, "field 'mMetric'");
    view = finder.findRequiredView(source, R.id.us, "field 'mUs'");
    target.mUs = finder.castView(view, R.id.us, "field 'mUs'");
    view = finder.findRequiredView(source, R.id.photo, "field 'mPhoto'");
    target.mPhoto = finder.castView(view, R.id.photo, "field 'mPhoto'");
    view = finder.findRequiredView(source, R.id.photoText, "field 'mPhotoText'");
    target.mPhotoText = finder.castView(view, R.id.photoText, "field 'mPhotoText'");
    view = finder.findRequiredView(source, R.id.bgImage, "field 'mBGImage'");
    target.mBGImage = finder.castView(view, R.id.bgImage, "field 'mBGImage'");
    view = finder.findRequiredView(source, R.id.desc, "field 'mDescTextView'");
    target.mDescTextView = finder.castView(view, R.id.desc, "field 'mDescTextView'");
    view = finder.findRequiredView(source, R.id.pictureClick, "method 'onPictureClick'");
    // The debouncing listener lets one click through and holds back rapid repeats until the main
    // thread moves on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPictureClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share, "method 'onShareClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Clearing the fields lets the fragment drop its references to the old view tree; the click
    // listeners set on those views are not touched here.
    super.unbind(target);

    target.mRotations = null;
    target.mMetric = null;
    target.mUs = null;
    target.mPhoto = null;
    target.mPhotoText = null;
    target.mBGImage = null;
    target.mDescTextView = null;
  }
}
