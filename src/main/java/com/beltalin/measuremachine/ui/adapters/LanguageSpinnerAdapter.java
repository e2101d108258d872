/*
 * Adapter that lets a spinner show one flag image and one language name per row.
 */
package com.beltalin.measuremachine.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltalin.measuremachine.R;

/**
 * Spinner rows of a flag and a language name; position i pairs flags[i] with names[i].
 */
public class LanguageSpinnerAdapter extends BaseAdapter {
    private final Context mCtx;
    private final int[] mFlags;
    private final String[] mNames;

    public LanguageSpinnerAdapter(Context ctx, int[] flags, String[] names) {
        // The two arrays are used as given. flags must have at least as many entries as names,
        // because getCount counts only the names.
        mCtx = ctx;
        mFlags = flags;
        mNames = names;
    }

    @Override
    public int getCount() {
        return mNames.length;
    }

    @Override
    public Object getItem(int position) {
        // The selected item is the language name, and its id is simply the position.
        return mNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, but both its flag and its name are set again on every call, so
        // no stale values remain.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mCtx).inflate(R.layout.language_spinner_item, parent, false);
        ((ImageView) view.findViewById(R.id.flag)).setImageResource(mFlags[position]);
        ((TextView) view.findViewById(R.id.name)).setText(mNames[position]);
        return view;
    }
}
