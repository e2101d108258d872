/*
 * Shows a fixed number of quest rows, each identified by a quest id, and marks those found in a
 * supplied list of completed quests. Non-premium users see five hand-picked quest ids followed by
 * one unlock row that calls unlockPremium. Premium users see fifteen rows whose id equals the
 * adapter position. A row tap passes a Quest holding only that id to detailQuest, and titles come
 * from Quest.getTitle.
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
import com.beltalin.measuremachine.data.Quest;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link Quest} and makes a call to the
 * specified {@link OnInteractionListener}.
 */
public class QuestsRecyclerViewAdapter extends RecyclerView.Adapter<QuestsRecyclerViewAdapter.ViewHolder> {

    /**
     * Completed quests, matched to rows by Id only; the list starts empty, so every row shows as
     * not done until setDoneQuests is called.
     */
    private List<Quest> mQuestsDone;
    private final OnInteractionListener mListener;
    private final Context mCtx;
    private final boolean mPremium;

    public QuestsRecyclerViewAdapter(Context ctx, OnInteractionListener listener, boolean isPremium) {
        mCtx = ctx;
        mListener = listener;
        mQuestsDone = new ArrayList<>();
        mPremium = isPremium;
    }

    /**
     * Replaces the reference only; no change notification is sent from here.
     */
    public void setDoneQuests(List<Quest> doneQuests) {
        mQuestsDone = doneQuests;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_quests_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Each bind builds a fresh Quest holding just the id, and it becomes the row's item.
        Quest q = new Quest();

        // Visibilities are reset first because a recycled view may last have shown the unlock row.
        holder.mQuestHolder.setVisibility(View.VISIBLE);
        holder.mUnlock.setVisibility(View.GONE);
        holder.mDoneOverlay.setVisibility(View.GONE);

        int id;
        // Free positions map to fixed quest ids, so position 2 shows quest 14. Position 5, the
        // last row, becomes the unlock row and returns before any quest data is bound.
        if (!mPremium) {
            if (position == 0) {
                id = 1;
            } else if (position == 1) {
                id = 5;
            } else if (position == 2) {
                id = 14;
            } else if (position == 3) {
                id = 13;
            } else if (position == 4) {
                id = 8;
            } else {
                holder.mQuestHolder.setVisibility(View.GONE);
                holder.mDoneOverlay.setVisibility(View.VISIBLE);
                holder.mUnlock.setVisibility(View.VISIBLE);
                holder.mUnlock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.unlockPremium();
                    }
                });
                return;
            }
        } else {
            // Premium rows use the adapter position directly, giving ids 0 to 14.
            id = holder.getAdapterPosition();
        }

        q.Id = id;
        holder.mItem = q;
        holder.mQuestTitleView.setText(Quest.getTitle(mCtx, id));

        // Linear scan of the done list; for example, if it holds ids 1 and 14, free positions 0
        // and 2 show as done.
        boolean done = false;
        for (Quest dq : mQuestsDone) {
            if (dq.Id == id) {
                done = true;
            }
        }

        // Done rows show the done image together with the overlay.
        if (done) {
            holder.mImageDone.setVisibility(View.VISIBLE);
            holder.mImageNotDone.setVisibility(View.GONE);
            holder.mDoneOverlay.setVisibility(View.VISIBLE);
        } else {
            holder.mImageDone.setVisibility(View.GONE);
            holder.mImageNotDone.setVisibility(View.VISIBLE);
            holder.mDoneOverlay.setVisibility(View.GONE);
        }

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.detailQuest(holder.mItem);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Fifteen premium rows, or five quests plus the unlock row; this count must stay in step
        // with the position mapping in onBindViewHolder.
        return mPremium ? 15 : 6;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mQuestTitleView;
        public final ImageView mImageDone;
        public final ImageView mImageNotDone;
        public final View mDoneOverlay;
        public final View mUnlock;
        public final View mQuestHolder;
        public Quest mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mQuestTitleView = view.findViewById(R.id.title);
            mImageDone = view.findViewById(R.id.done);
            mImageNotDone = view.findViewById(R.id.not_done);
            mDoneOverlay = view.findViewById(R.id.done_overlay);
            mUnlock = view.findViewById(R.id.unlock);
            mQuestHolder = view.findViewById(R.id.notcomplete);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mItem + "'";
        }
    }

    public interface OnInteractionListener {
        void detailQuest(Quest quest);
        void unlockPremium();
    }

}
