/*
 * Displays one quest's title and text and offers buttons to start a measurement or show existing
 * ones. The quest id, and optionally a list of measurement ids, arrive as arguments. onCreate
 * reads them, and onCreateView fills the texts from Quest and reveals the show area only when the
 * list has entries. Button presses go to the host activity's IQuestFragmentListener, which is set
 * in onAttach and cleared in onDetach.
 */
package com.beltalin.measuremachine.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltalin.measuremachine.R;
import com.beltalin.measuremachine.data.Quest;
import com.beltalin.measuremachine.ui.interfaces.IMenuInterface;

import java.util.ArrayList;

public class QuestFragment extends BaseFragment {
    public static final String ARG_QUEST_ID = "questId";
    public static final String ARG_QUEST_MEASUREMENTS = "questMeasurements";

    private int mQuestId;
    /**
     * Stays null when the single-argument factory was used, because that factory never puts the
     * list.
     */
    private ArrayList<String> mMeasurementIds;

    private IQuestFragmentListener mListener;

    @Bind(R.id.title)
    TextView mTitleTextView;

    @Bind(R.id.text)
    TextView mTextTextView;

    @Bind(R.id.show)
    LinearLayout mLLShow;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param quest Quest id.
     * @return A new instance of fragment questFragment.
     */
    public static QuestFragment newInstance(int quest) {
        QuestFragment fragment = new QuestFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_QUEST_ID, quest);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeping the list in the arguments Bundle means it comes back with the fragment when the
     * fragment is recreated.
     */
    public static QuestFragment newInstance(int quest, ArrayList<String> measurementIds) {
        QuestFragment fragment = new QuestFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_QUEST_ID, quest);
        args.putStringArrayList(ARG_QUEST_MEASUREMENTS, measurementIds);
        fragment.setArguments(args);
        return fragment;
    }

    public QuestFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 when the key is missing.
            mQuestId = getArguments().getInt(ARG_QUEST_ID);
            if (getArguments().containsKey(ARG_QUEST_MEASUREMENTS))
                mMeasurementIds = getArguments().getStringArrayList(ARG_QUEST_MEASUREMENTS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_quest, container, false);

        ButterKnife.bind(this, rootView);

        mTitleTextView.setText(Quest.getTitle(getContext(), mQuestId));
        mTextTextView.setText(Quest.getText(getContext(), mQuestId));

        // An empty list counts as no measurements, and in that case mLLShow keeps whatever
        // visibility the layout gives it.
        if(mMeasurementIds != null && mMeasurementIds.size() > 0) {
            mLLShow.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IQuestFragmentListener) {
            mListener = (IQuestFragmentListener) context;
        } else {
            throwListenerNotAttachedException(context.toString(), IQuestFragmentListener.class.toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @OnClick(R.id.start)
    public void startMeasurement() {
        mListener.startMeasurement();
    }

    @OnClick(R.id.show)
    public void showMeasurement() {
        mListener.showMeasurement();
    }

    /**
     * Returns the quest listener as its IMenuInterface, so the base class reaches the same host
     * object.
     */
    @Override
    public IMenuInterface getMenuListener() {
        return mListener;
    }

    public interface IQuestFragmentListener extends IMenuInterface {
        void startMeasurement();

        void showMeasurement();
    }
}
