/*
 * Dialog that shows one image file. The file path travels in the fragment arguments, and Picasso
 * loads it into a plain ImageView.
 */
package com.beltalin.measuremachine.ui.fragments.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Shows a measurement's picture file in a dialog.
 */
public class ImageDialogFragment extends DialogFragment {
    private static final String ARG_PICTURE_URI = "pictureUri";

    public static ImageDialogFragment newInstance(String pictureUri) {
        ImageDialogFragment fragment = new ImageDialogFragment();
        Bundle args = new Bundle();
        // Kept in the arguments, so the path is still there when Android recreates the dialog.
        args.putString(ARG_PICTURE_URI, pictureUri);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getContext());
        // Lets the view resize to the picture's aspect ratio.
        imageView.setAdjustViewBounds(true);
        Picasso.with(getContext()).load("file://" + getArguments().getString(ARG_PICTURE_URI)).into(imageView);
        return imageView;
    }
}
