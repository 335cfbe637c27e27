/*
 * Inflates one fixed layout resource as its whole screen during creation, with no other setup or
 * state.
 */
package com.ixrator.date.ui;

import android.app.Activity;
import android.os.Bundle;

import com.ixrator.date.R;

public class GuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abc_acom_ixrator_date_zqxyyg6_activity_tegrdb1);
    }
}
