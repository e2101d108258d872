/*
 * Edits user settings (a reference size, its unit of cm or inch, and the app language) and hands
 * them to the host activity to persist. onCreateView reads the current values from the host
 * listener into the field and spinners. The spinner listeners then track the chosen unit and
 * language in mIsInCm and mLanguage. onSave converts the typed size to cm and passes all three
 * values to savePreferences. The host must implement OnFragmentInteractionListener, which onAttach
 * checks before onCreateView uses it.
 */
package com.beltalin.measuremachine.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltalin.measuremachine.R;
import com.beltalin.measuremachine.ui.adapters.LanguageSpinnerAdapter;
import com.beltalin.measuremachine.ui.interfaces.IMenuInterface;
import com.beltalin.measuremachine.ui.utils.Constants;

public class SettingsFragment extends BaseFragment {
    /**
     * These flag drawables are handed to the language adapter together with the language_array
     * labels.
     */
    private static final int[] flags = {R.drawable.us, R.drawable.de, R.drawable.sk};

    private OnFragmentInteractionListener mListener;
    @Bind(R.id.size)
    EditText mSizeEditText;
    @Bind(R.id.unit)
    Spinner mUnitSpinner;
    @Bind(R.id.language)
    Spinner mLanguageSpinner;
    /**
     * Holds the size as last read from the field, always in cm.
     */
    private float mSizeInCm;
    private boolean mIsInCm;
    /**
     * Holds the language shortcut of the last selected spinner entry, and stays "" until the
     * spinner reports a selection.
     */
    private String mLanguage = "";

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    public SettingsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, rootView);
        // The stored size is always in cm; it is shown in the stored unit.
        mSizeInCm = mListener.getSize();
        // Inch display multiplies by CM_TO_INCH, the inverse of the division in
        // getSizeFromEditText, so a round trip keeps the cm value.
        mSizeEditText.setText(String.valueOf(mListener.isInCm() ? mSizeInCm : mSizeInCm * Constants.CM_TO_INCH));
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.units_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mUnitSpinner.setAdapter(adapter);
        LanguageSpinnerAdapter customAdapter = new LanguageSpinnerAdapter(getActivity(), flags, getResources().getStringArray(R.array.language_array));
        mLanguageSpinner.setAdapter(customAdapter);
        String[] langShortCuts = getResources().getStringArray(R.array.languageShortcuts);

        // The position found in languageShortcuts is reused as the spinner position, so that array
        // must list languages in the same order as language_array.
        int index = -1;
        String lang = mListener.getLanguage();
        // Every entry is compared and the last match wins. A stored language that matches none
        // leaves the spinner at its default position, and getLanguage must not return null.
        for (int i = 0; i < langShortCuts.length; i++) {
            if (lang.equals(langShortCuts[i])) {
                index = i;
            }
        }
        if(index != -1){
            mLanguageSpinner.setSelection(index);
        }

        mLanguageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The array is read anew on each selection, and position indexes it directly.
                mLanguage = getResources().getStringArray(R.array.languageShortcuts)[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mIsInCm = mListener.isInCm();
        // Spinner position 0 means cm and 1 means inch, matching the order of units_array.
        if (mIsInCm) {
            mUnitSpinner.setSelection(0);
        } else {
            mUnitSpinner.setSelection(1);
        }
        mUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // Only the flag changes and the field keeps its text as typed, so 10 entered while
                // cm is shown and then switched to inch is saved as 10 inches converted to cm.
                if (position == 0 && !mIsInCm) {
                    mIsInCm = true;
                } else if (position == 1 && mIsInCm) {
                    mIsInCm = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The instanceof check reports a host that lacks the listener instead of letting a cast
        // fail.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throwListenerNotAttachedException(context.toString(), OnFragmentInteractionListener.class.toString());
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

    @OnClick(R.id.save)
    public void onSave() {
        // The text is read at save time, so mSizeInCm reflects the unit chosen at that moment.
        // Text that is no number is marked on the field and nothing is saved.
        try {
            getSizeFromEditText();
        } catch (NumberFormatException e) {
            mSizeEditText.setError(getString(R.string.size_not_a_number));
            return;
        }
        // The size always goes out in cm, and the unit flag is sent alongside so the field can be
        // shown in that unit next time.
        mListener.savePreferences(mSizeInCm, mIsInCm, mLanguage);
    }

    @OnClick(R.id.search)
    public void onSearch() {
        // The search itself is left entirely to the host.
        mListener.searchForSize();
    }

    /**
     * Sets mSizeInCm instead of returning it, and throws NumberFormatException for empty or
     * non-numeric text, which onSave catches.
     */
    public void getSizeFromEditText() {
        if (mIsInCm) {
            mSizeInCm = Float.parseFloat(mSizeEditText.getText().toString());
        } else {
            // Inches are turned into cm by dividing by CM_TO_INCH inch per cm. For example, 10
            // inch gives about 25.4 cm.
            mSizeInCm = Float.parseFloat(mSizeEditText.getText().toString()) / Constants.CM_TO_INCH;
        }
    }

    /**
     * In this host contract, getSize supplies the size in cm, and isInCm and getLanguage supply
     * the current unit and language shortcut. savePreferences persists the edits, and
     * searchForSize starts the search.
     */
    public interface OnFragmentInteractionListener extends IMenuInterface {
        float getSize();

        boolean isInCm();

        String getLanguage();

        void savePreferences(float sizeInCm, boolean isInCm, String language);

        void searchForSize();
    }
}
