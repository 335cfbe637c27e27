/*
 * Lists posts in the item_dynamic_recycler_layout row. Every row shows the name, age and avatar
 * stored in the "userName", "age" and "photoUrl" preferences instead of data from the item. The
 * item supplies the content, an optional photo, the relative time and the comment count. Taps on
 * the ll_dynamic area go to BaseQuickAdapter's child-click listener.
 */
package com.ixrator.date.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrator.date.R;
import com.ixrator.date.ui.entity.ZimDynamicListEntity;
import com.ixrator.date.utils.ImageLoader;
import com.ixrator.date.utils.SpUtils;
import com.ixrator.date.utils.TimeDiff;
import com.ixrator.date.utils.TimeUtils;
import com.ixrator.date.utils.UserUtils;

import java.util.List;

public class ZimDynamicListAdapter extends BaseQuickAdapter<ZimDynamicListEntity.DataBean, BaseViewHolder> {
    public ZimDynamicListAdapter(List<ZimDynamicListEntity.DataBean> data) {
        super(R.layout.item_dynamic_recycler_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZimDynamicListEntity.DataBean item) {
        // Missing preferences fall back to empty strings, which leaves the name and age views
        // blank.
        String name = SpUtils.getString(mContext.getApplicationContext(), "userName", "");
        String photo = SpUtils.getString(mContext.getApplicationContext(), "photoUrl", "");
        String age = SpUtils.getString(mContext.getApplicationContext(), "age", "");
        ImageView imageView = helper.getView(R.id.ivDynamicPhoto);
        UserUtils.loadAvatar(imageView, this.mContext, photo);
        helper.setText(R.id.tvDynamicName, name)
                .setText(R.id.tvDynamicAge, age)
                .setText(R.id.tvDynamicContent, item.getContent());
        ImageView itemIv = helper.getView(R.id.item_iv);
        // The post image view is hidden when the item has no photo URL, so the row collapses.
        if (!TextUtils.isEmpty(item.getPhotoUrl())){
            itemIv.setVisibility(View.VISIBLE);
            ImageLoader.load(mContext,item.getPhotoUrl(), itemIv);
        }else {
            itemIv.setVisibility(View.GONE);
        }
        String timeTxt = "";
        // Uses the same thresholds as the feed adapter: 90 days gives "3月前", and 5 hours with 0
        // days gives "5小时前". A null TimeDiff leaves the text empty.
        TimeDiff timeDiff = TimeUtils.getTimeDiff(item.getCreateTime());
        if (timeDiff != null) {
            if (timeDiff.getDays() >= 365) {
                timeTxt = timeDiff.getDays() / 365 + "年前";
            } else if (timeDiff.getDays() >= 30) {
                timeTxt = timeDiff.getDays() / 30 + "月前";
            } else if (timeDiff.getDays() >= 1) {
                timeTxt = timeDiff.getDays() + "天前";
            } else if (timeDiff.getHours() >= 1) {
                timeTxt = timeDiff.getHours() + "小时前";
            } else if (timeDiff.getMinutes() >= 2) {
                timeTxt = timeDiff.getMinutes() + "分钟前";
            } else {
                timeTxt = "刚刚";
            }
        }

        // The comment count is the size of the item's comment list, so that list must be non-null
        // here.
        helper.setText(R.id.tv_number, ""+item.getCommentList().size());
        // Registers ll_dynamic for the adapter's item-child click callback, where the owner
        // handles the tap.
        helper.setText(R.id.time, timeTxt)
        .addOnClickListener(R.id.ll_dynamic);
    }
}
