package com.beltalin.measuremachine.ui.activities;

import android.os.Bundle;

import com.beltalin.measuremachine.R;

/**
 * Shows what the app does and how to use it.
 */
public class InfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
    }
}
