/*
 * Screen that only inflates one fixed layout resource in onCreate and keeps no state or logic.
 */
package com.ixrator.date.filler;

import android.app.Activity;
import android.os.Bundle;

import com.ixrator.date.R;

public class AlphaActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.abc_acom_ixrator_date_bgdghj9_activity_aqjiyh7);
  }
}
