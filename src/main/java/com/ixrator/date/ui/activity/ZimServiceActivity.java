package com.ixrator.date.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrator.date.R;

/**
 * The Me page's contact entry for users without VIP: it says that the online service opens with VIP.
 */
public class ZimServiceActivity extends AppCompatActivity {

    /**
     * A static page with only a title and a back button; it loads nothing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        ((TextView) findViewById(R.id.title)).setText(R.string.service_title);
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
