/*
 * Shows a view that the caller builds, under a theme resource that the caller passes.
 */
package com.ixrator.date.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 版本提示框, 按钮由调用方设置
 */
public class VersionTipDialog extends Dialog {

    public VersionTipDialog(Context context, View view, int themeResId) {
        super(context, themeResId);
        setContentView(view);
    }
}
