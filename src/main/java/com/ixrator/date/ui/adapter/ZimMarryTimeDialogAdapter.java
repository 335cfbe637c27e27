/*
 * Lists plain strings as rows of item_marry_time_dialog, with each string shown in timeText.
 */
package com.ixrator.date.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrator.date.R;

import java.util.List;

public class ZimMarryTimeDialogAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ZimMarryTimeDialogAdapter(List<String> data) {
        super(R.layout.item_marry_time_dialog, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The whole timell row reports taps through the adapter's child click listener.
        helper.setText(R.id.timeText, item)
                .addOnClickListener(R.id.timell);
    }
}
