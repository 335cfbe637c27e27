/*
 * Shows one fixed layout resource after the base Activity setup in super.onCreate; it holds no
 * state and handles no input.
 */
package com.ixrator.date.pages;

import android.app.Activity;
import android.os.Bundle;

import com.ixrator.date.R;

public class PageOneActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abc_acom_ixrator_date_mvmkla0_activity_vbodob1);
    }
}
