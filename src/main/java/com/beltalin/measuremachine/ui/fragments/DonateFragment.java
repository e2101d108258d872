/*
 * Lets the user pick a donation amount with a seek bar and passes the choice to the host activity.
 * Each progress change updates the amount text and both smiley images, and the same update runs
 * once in onCreateView for the starting position. The host implements IDonateFragmentListener and
 * receives the raw seek-bar progress, not the displayed amount.
 */
package com.beltalin.measuremachine.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltalin.measuremachine.R;
import com.beltalin.measuremachine.ui.interfaces.IMenuInterface;

import java.util.Locale;

public class DonateFragment extends BaseFragment {

    private IDonateFragmentListener mListener;
    @Bind(R.id.donate_amount) SeekBar mDonateSeekBar;
    @Bind(R.id.donate_text) TextView mDonateTextView;
    @Bind(R.id.imageSmilie1) ImageView mSmilie1ImageView;
    @Bind(R.id.imageSmilie2) ImageView mSmilie2ImageView;

    public DonateFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_donate, container, false);
        ButterKnife.bind(this, rootView);

        mDonateSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Amount = 1 + progress/2 − 0.01, so each step adds half a euro: progress 0 shows
                // 0.99, 4 shows 2.99 and 10 shows 5.99. The default locale sets the decimal
                // separator.
                mDonateTextView.setText(String.format(Locale.getDefault(), "%.2f €",
                                                      1f+(progress / 2f)-0.01f));
                setSmilies();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The formula is repeated for the starting progress, because the change listener only
        // fires on later moves.
        mDonateTextView.setText(String.format(Locale.getDefault(), "%.2f €", 1f+(mDonateSeekBar.getProgress() / 2f)-0.01f));

        setSmilies();

        return rootView;
    }

    /**
     * Chooses the face by progress band: 0 to 4 (0.99 to 2.99) gives smilie1, 5 to 10 (3.49 to
     * 5.99) gives smilie2, and above 10 gives smilie3. Both images always show the same face.
     */
    public void setSmilies() {
        if (mDonateSeekBar.getProgress() <= 4) {
            mSmilie1ImageView.setImageResource(R.drawable.smilie1);
            mSmilie2ImageView.setImageResource(R.drawable.smilie1);
        } else if (mDonateSeekBar.getProgress() <= 10) {
            mSmilie1ImageView.setImageResource(R.drawable.smilie2);
            mSmilie2ImageView.setImageResource(R.drawable.smilie2);
        } else {
            mSmilie1ImageView.setImageResource(R.drawable.smilie3);
            mSmilie2ImageView.setImageResource(R.drawable.smilie3);
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            mListener = (IDonateFragmentListener) activity;
        } catch (ClassCastException e) {
            throwListenerNotAttachedException(activity.toString(),
                    IDonateFragmentListener.class.toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public IMenuInterface getMenuListener() {
        return mListener;
    }

    @OnClick(R.id.donate_finished)
    public void onDonateFinished() {
        // Passes the step index, not the formatted amount.
        mListener.donate(mDonateSeekBar.getProgress());
    }

    public interface IDonateFragmentListener extends IMenuInterface {
        void donate(int progress);
    }
}
