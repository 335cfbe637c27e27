/*
 * Lists strings in the same row layout as the time dialog, but also shows ivType with an icon
 * chosen from the result of UserUtils.b for the string.
 */
package com.ixrator.date.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrator.date.R;
import com.ixrator.date.utils.UserUtils;

import java.util.List;

public class ZimMarryTypeDialogAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ZimMarryTypeDialogAdapter(List<String> data) {
        super(R.layout.item_marry_time_dialog, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.timeText, item)
                .addOnClickListener(R.id.timell)
                .setVisible(R.id.ivType, true);

        int imgRes;
        // UserUtils.b is called again for each test; results 0 through 9 each select one drawable,
        // in order nh, n6, nx, np, ne, sport, mr, nd, ms, ny.
        if (UserUtils.b(item) == 0) {
            imgRes = R.drawable.nh;
        } else if (UserUtils.b(item) == 1) {
            imgRes = R.drawable.n6;
        } else if (UserUtils.b(item) == 2) {
            imgRes = R.drawable.nx;
        } else if (UserUtils.b(item) == 3) {
            imgRes = R.drawable.np;
        } else if (UserUtils.b(item) == 4) {
            imgRes = R.drawable.ne;
        } else if (UserUtils.b(item) == 5) {
            imgRes = R.drawable.sport;
        } else if (UserUtils.b(item) == 6) {
            imgRes = R.drawable.mr;
        } else if (UserUtils.b(item) == 7) {
            imgRes = R.drawable.nd;
        } else if (UserUtils.b(item) == 8) {
            imgRes = R.drawable.ms;
        } else if (UserUtils.b(item) == 9) {
            imgRes = R.drawable.ny;
        } else {
            // Any other result returns without setting an image, so ivType stays visible with
            // whatever image the holder showed before.
            return;
        }
        helper.setImageResource(R.id.ivType, imgRes);
    }
}
