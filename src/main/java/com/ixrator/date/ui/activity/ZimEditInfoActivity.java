package com.ixrator.date.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrator.date.R;
import com.ixrator.date.utils.UserUtils;

/**
 * The user's profile as the Me page hands it over in its extras. No call of the app saves a profile, so it is shown
 * as it is.
 */
public class ZimEditInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info);
        ((TextView) findViewById(R.id.title)).setText(R.string.edit_info_title);
        findViewById(R.id.back).setOnClickListener(v -> finish());

        // Loads the avatar from the "photo" extra.
        UserUtils.loadAvatar(findViewById(R.id.photo), this, getIntent().getStringExtra("photo"));
        showExtra(R.id.name, R.string.info_name, "name");
        showExtra(R.id.userid, R.string.info_userid, "userid");
        showExtra(R.id.height, R.string.info_height, "height");
        showExtra(R.id.address, R.string.info_address, "address");
        showExtra(R.id.label, R.string.info_label, "label");
        showExtra(R.id.emotionState, R.string.info_emotion, "emotionState");
    }

    /**
     * Formats one extra into its string resource. An absent extra fills the placeholder with "",
     * so the label still shows, for example with no "height" extra the height row shows its label
     * and an empty value.
     */
    private void showExtra(int viewId, int formatId, String extra) {
        String value = getIntent().getStringExtra(extra);
        ((TextView) findViewById(viewId)).setText(getString(formatId, value == null ? "" : value));
    }
}
