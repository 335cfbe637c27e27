/*
 * Inflates a single layout after super.onCreate runs the base Activity setup; there is no state,
 * input handling or navigation.
 */
package com.ixrator.date.panels;

import android.app.Activity;
import android.os.Bundle;

import com.ixrator.date.R;

public class PanelNineActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abc_acom_ixrator_date_ogoffw22_activity_vnzfbj9);
    }
}
