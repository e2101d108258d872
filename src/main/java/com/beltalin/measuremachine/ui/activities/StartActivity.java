/*
 * Entry screen whose setup comes entirely from BaseStartActivity; onCreate adds nothing beyond it.
 */
package com.beltalin.measuremachine.ui.activities;

import android.os.Bundle;

public class StartActivity extends BaseStartActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
