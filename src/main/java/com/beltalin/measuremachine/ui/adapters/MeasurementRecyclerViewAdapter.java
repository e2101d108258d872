/*
 * Lists saved measurements in a RecyclerView, each row showing the measured value, its centimetre
 * and inch figures and a thumbnail, and forwarding share, image and detail taps to
 * OnInteractionListener. For non-premium users with at least two measurements, one extra row is
 * appended that shows only an unlock area. getItemCount adds that row, and onBindViewHolder
 * recognises it by a position past the end of the list. Every row uses the same layout, with the
 * item and unlock sections switched by visibility.
 */
package com.beltalin.measuremachine.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltalin.measuremachine.R;
import com.beltalin.measuremachine.data.Measurement;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;

/**
 * {@link RecyclerView.Adapter} that can display a {@link Measurement} and makes a call to the
 * specified {@link OnInteractionListener}.
 */
public class MeasurementRecyclerViewAdapter extends RecyclerView.Adapter<MeasurementRecyclerViewAdapter.ViewHolder> {

    private List<Measurement> mValues;
    private final OnInteractionListener mListener;
    private final Context mCtx;
    /**
     * When true, no unlock row is ever appended.
     */
    private final boolean mIsPremium;

    public MeasurementRecyclerViewAdapter(Context ctx, List<Measurement> items, OnInteractionListener listener, boolean isPremium) {
        mCtx = ctx;
        mValues = items;
        mListener = listener;
        mIsPremium = isPremium;
    }

    /**
     * Only swaps the list reference; the adapter sends no change notification itself.
     */
    public void setData(List<Measurement> data) {
        mValues = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_measurement_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Positions at or beyond the list size can only be the appended unlock row.
        if (mValues.size() > position) { // Item Holder
            // Both sections are set on every bind because a recycled view may last have been bound
            // as the other kind of row.
            holder.mUnlockHolder.setVisibility(View.GONE);
            holder.mMeasurementHolder.setVisibility(View.VISIBLE);
            // Kept on the holder so the click listeners act on whichever measurement the view
            // currently shows.
            holder.mItem = mValues.get(position);

            // Values are formatted with the device locale, so the decimal separator may be a
            // comma; for example, a Cm of 7.5 shows as 7.50 cm or 7,50 cm.
            holder.mMemaView.setText(String.format(Locale.getDefault(), "%.1f", mValues.get(position).MeMa));
            holder.mMemaViewMetric.setText(String.format(Locale.getDefault(), "%.2f cm", mValues.get(position).Cm));
            holder.mMemaViewUs.setText(String.format(Locale.getDefault(), "%.2f inch", mValues.get(position).Inch));

            // Resets to the placeholder first so a recycled view never shows a previous row's
            // photo; a stored path then replaces it.
            holder.mImage.setImageResource(R.drawable.default_image);
            if (mValues.get(position).PictureUri != null && !mValues.get(position).PictureUri.equals("")) {
                Picasso.with(mCtx).load("file://" + mValues.get(position).PictureUri).resize(0, 300).into(holder.mImage);
            }

            holder.mShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.shareMeasurement(holder.mItem);
                    }
                }
            });

            holder.mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.imageMeasurement(holder.mItem);
                    }
                }
            });

            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.detailMeasurement(holder.mItem);
                    }
                }
            });
        } else { // Unlock Holder
            holder.mUnlockHolder.setVisibility(View.VISIBLE);
            holder.mMeasurementHolder.setVisibility(View.GONE);
            holder.mUnlockHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.unlock();
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Example: three measurements without premium give four rows, the fourth being the unlock
        // row; a single measurement gives one row, because fewer than two never adds the unlock
        // row; with premium the count always equals the list size.
        return mValues.size() + ((mIsPremium || mValues.size() < 2) ? 0 : 1);
    }

    /**
     * Holds the views of one row; the measurement and unlock sections both live in the same
     * inflated layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mMemaView;
        public final TextView mMemaViewMetric;
        public final TextView mMemaViewUs;
        public final View mShare;
        public final View mUnlockHolder;
        public final View mMeasurementHolder;
        public final ImageView mImage;
        public Measurement mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mMemaView = view.findViewById(R.id.mema);
            mMemaViewMetric = view.findViewById(R.id.mema_metrics);
            mMemaViewUs = view.findViewById(R.id.mema_us);
            mShare = view.findViewById(R.id.share);
            mImage = view.findViewById(R.id.image);
            mUnlockHolder = view.findViewById(R.id.unlock);
            mMeasurementHolder = view.findViewById(R.id.measurement);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mMemaView.getText() + "'";
        }
    }

    /**
     * Callbacks for row actions; the three measurement callbacks are skipped when the listener is
     * null.
     */
    public interface OnInteractionListener {
        void shareMeasurement(Measurement measurement);
        void detailMeasurement(Measurement measurement);
        void imageMeasurement(Measurement measurement);
        void unlock();
    }

}
