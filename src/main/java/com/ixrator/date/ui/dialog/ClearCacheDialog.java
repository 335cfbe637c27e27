/*
 * Wires the supplied view's cancel and ok buttons, so that view must contain both ids. Cancel only
 * dismisses, while ok clears the cache, then calls the listener, which must be non-null, and only
 * then dismisses.
 */
package com.ixrator.date.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ixrator.date.R;
import com.ixrator.date.utils.CacheUtils;
import com.ixrator.date.utils.Callbacks;

/**
 * 清除缓存确认框, 确定后清空缓存并回调
 */
public class ClearCacheDialog extends Dialog {

    public ClearCacheDialog(Context context, View view, Callbacks.FinishListener listener) {
        super(context, R.style.DialogTheme);
        setContentView(view);
        view.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.ok).setOnClickListener(v -> {
            CacheUtils.clearAllCache(context);
            listener.onFinish();
            dismiss();
        });
    }
}
