/*
 * Shows a given title and text in a themed dialog that closes from its ok button.
 */
package com.ixrator.date.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ixrator.date.R;

/**
 * 奖励提示框, 如每日签到获得的金币
 */
public class RewardDialog extends Dialog {

    public RewardDialog(Context context, String title, String text) {
        super(context, R.style.DialogTheme);
        // The layout must be set before the findViewById calls below, because they only find views
        // inside the content set here.
        setContentView(R.layout.dialog_reward);
        ((TextView) findViewById(R.id.reward_title)).setText(title);
        ((TextView) findViewById(R.id.reward_text)).setText(text);
        findViewById(R.id.ok).setOnClickListener(v -> dismiss());
    }
}
