/*
 * Shows one fixed layout resource after the base Activity setup in super.onCreate; it holds no
 * state and handles no input.
 */
package com.ixrator.date.screens;

import android.app.Activity;
import android.os.Bundle;

import com.ixrator.date.R;

public class ScreenSixActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abc_acom_ixrator_date_moqyeo14_activity_kiclng6);
    }
}
