/*
 * Shows comments with a relative age label, the author's name and photo, a floor number and the
 * text; taps on the photo go to the adapter's child click listener.
 */
package com.ixrator.date.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrator.date.R;
import com.ixrator.date.ui.entity.ZimDateBeanCommentEntity;
import com.ixrator.date.utils.TimeDiff;
import com.ixrator.date.utils.TimeUtils;
import com.ixrator.date.utils.UserUtils;

import java.util.List;

public class ZimMyAppointAdapter extends BaseQuickAdapter<ZimDateBeanCommentEntity, BaseViewHolder> {
    public ZimMyAppointAdapter(List<ZimDateBeanCommentEntity> data) {
        super(R.layout.item_comment_talk_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZimDateBeanCommentEntity item) {
        // Stays empty when createTime is null or when timeSince returns null.
        String timeTxt = "";
        if (item.getCreateTime() != null) {
            // time elapsed between the creation time and now
            TimeDiff timeDiff = TimeUtils.timeSince(TimeUtils.parseTime(item.getCreateTime()));
            if (null != timeDiff) {
                // Coarsest unit first, with integer division: 400 days gives 400/365 = 1 year, 45
                // days gives 45/30 = 1 month, and 29 days stays in days.
                if (timeDiff.getDays() >= 365)
                    timeTxt = timeDiff.getDays() / 365 + "年前";
                else if (timeDiff.getDays() >= 30)
                    timeTxt = timeDiff.getDays() / 30 + "月前";
                else if (timeDiff.getDays() >= 1)
                    timeTxt = timeDiff.getDays() + "天前";
                else if (timeDiff.getHours() >= 1)
                    timeTxt = timeDiff.getHours() + "小时前";
                else {
                    // Under one hour only minutes count: 0 or 1 minute gives the just-now label,
                    // while 5 minutes gives "5分钟前".
                    if (timeDiff.getMinutes() < 2) {
                        timeTxt = "刚刚";
                    } else
                        timeTxt = timeDiff.getMinutes() + "分钟前";
                }
            }
        }

        ImageView imageView = helper.getView(R.id.ivTalkPhoto);
        // The comment count gets the 楼 suffix, e.g. 3 becomes "3楼".
        helper.setText(R.id.tvTalkTime, timeTxt)
                .setText(R.id.tvTalkName, item.getName())
                .setText(R.id.tvTalkNumber, item.getCommentCount() + "楼")
                .setText(R.id.msg, item.getContent())
                .addOnClickListener(R.id.ivTalkPhoto);
        // The photo is loaded after the texts through UserUtils.loadImage.
        UserUtils.loadImage(imageView, mContext, item.getPhoto());
    }
}
