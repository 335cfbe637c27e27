/*
 * Binds appointment entries to rows of item_navappoint_recycler. Each row shows the poster's name,
 * then the type name in small grey HTML ahead of the cleaned content. It also shows a relative age
 * built from the creation time. The address and reply state are read from shared preferences keyed
 * by user id or name plus creation time. Binding also saves per-entry values: a random distance
 * made once per key and, for answered entries, an index derived from elapsed minutes. Button,
 * photo and row taps go to the item-child click listener.
 */
package com.ixrator.date.ui.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrator.date.R;
import com.ixrator.date.ui.app.ZimChatApplication;
import com.ixrator.date.ui.entity.ZimChatPeopleEntity;
import com.ixrator.date.utils.SpUtils;
import com.ixrator.date.utils.TimeDiff;
import com.ixrator.date.utils.TimeUtils;
import com.ixrator.date.utils.UserUtils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Random;

public class ZimChatPeopleFragmentAdapter extends BaseQuickAdapter<ZimChatPeopleEntity, BaseViewHolder> {

    /**
     * Holds the address view of the row being bound; every convert overwrites it, and it is read
     * again later in the same call.
     */
    private TextView addressView;

    public ZimChatPeopleFragmentAdapter(List<ZimChatPeopleEntity> data) {
        super(R.layout.item_navappoint_recycler, data);
        SpUtils.get(ZimChatApplication.getInstance(), "permission.use", "on").equals("off");
        SpUtils.get(ZimChatApplication.getInstance(), "vip", 0);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZimChatPeopleEntity item) {
        addressView = helper.getView(R.id.tvAddress);
        String createTime = item.getCreateTime();
        // An empty or null creation time leaves timeDiff null and the age text empty.
        TimeDiff timeDiff = null;
        if (!TextUtils.isEmpty(createTime)) {
            timeDiff = TimeUtils.diff(createTime);
        }
        String timeStr = "";
        if (timeDiff != null) {
            // Tries the coarsest unit first, using integer division. 400 days gives 1年前, 75 days
            // 2月前, 5 hours 5小时前, 1 minute 刚刚 and 45 minutes 45分钟前.
            if (timeDiff.getDays() >= 365) {
                timeStr = timeDiff.getDays() / 365 + "年前";
            } else if (timeDiff.getDays() >= 30) {
                timeStr = timeDiff.getDays() / 30 + "月前";
            } else if (timeDiff.getDays() >= 1) {
                timeStr = timeDiff.getDays() + "天前";
            } else if (timeDiff.getHours() >= 1) {
                timeStr = timeDiff.getHours() + "小时前";
            } else if(timeDiff.getMinutes() < 2) {
                timeStr = "刚刚";
            }else{
                timeStr = timeDiff.getMinutes() + "分钟前";
            }
        }
        String content = item.getContent();
        String lastSign = "^";
        // Only one trailing marker is checked, in the order ^, ( then &, and the content must be
        // non-null. replace removes every occurrence of that marker, not just the last, so a(b(
        // becomes ab.
        if (item.getContent().endsWith("^")) {
            content = item.getContent().replace(lastSign, "");
        } else if (item.getContent().endsWith("(")) {
            lastSign = "(";
            content = item.getContent().replace(lastSign, "");
        } else if (item.getContent().endsWith("&")) {
            lastSign = "&";
            content = item.getContent().replace(lastSign, "");
        }
        String introduce = "<font color='#b1b1b1'><small>" + item.getTypeName() + "</small></font>" + "     " + content;
        helper.setText(R.id.tvName, item.getName())
                .setText(R.id.tvIntroduce, Html.fromHtml(introduce))
                .setText(R.id.tvDateTime, item.getTime())
                .setText(R.id.leadTime, timeStr)
                .setText(R.id.tvForMoney, item.getForMoney())
                .addOnClickListener(R.id.btnMyCommissioned)
                .addOnClickListener(R.id.ivHeadPhoto)
                .addOnClickListener(R.id.llayout);
        ImageView imageView = helper.getView(R.id.ivHeadPhoto);
        // The default what marks a key that was never saved. In that case nextInt(15)+8 gives a
        // whole number from 8 to 22, so the 0.0 format always ends in .0; for example 13 becomes
        // 13.0km. Saving it keeps the same value on later binds.
        if (TextUtils.equals(SpUtils.get(mContext, "appoint_" + item.getName() + "km" + item.getCreateTime(), "what"), "what")) {
            DecimalFormat df = new DecimalFormat("0.0");//格式化小数
            float v = new Random().nextInt(15) + 8f;  //8到22之间的随机数
            String sv = df.format(v);
            SpUtils.put(mContext, "appoint_" + item.getName() + "km" + item.getCreateTime(), sv + "km");
        }
        // With no photo nothing is loaded, so a recycled row keeps its previous image.
        if (item.getPhoto() != null) {
            UserUtils.loadImage(imageView, mContext, item.getPhoto());
        }
        Button btnMyCommissioned = helper.getView(R.id.btnMyCommissioned);

        //定位

        String value = SpUtils.get(mContext, "location_" + item.getUserid() + "_" + item.getCreateTime(), "");

        // A saved location for this user and creation time replaces the entry's address when
        // non-empty.
        helper.setText(R.id.tvAddress, value.equals("") ?
                item.getAddress() :
                SpUtils.get(mContext, "location_" + item.getUserid() + "_" + item.getCreateTime(), ""));

        boolean answerBoolean = SpUtils.get(mContext, "answer_" + item.getUserid() + item.getCreateTime(), false);
        if (answerBoolean) {
            // Each full 40 minutes since creation adds one to the stored index: 130 minutes gives
            // 3, so 4 is stored.
            int minutes = (int) TimeUtils.minutesSince(item.getCreateTime());
            int index = minutes / 40;
            SpUtils.put(mContext, "appoint_index_" + item.getUserid(), index + 1);

            btnMyCommissioned.setBackgroundResource(R.drawable.shape_item_yuehui_btn2);
            btnMyCommissioned.setText("已应约");
        } else {
            btnMyCommissioned.setBackgroundResource(R.drawable.shape_item_yuehui_btn);
            btnMyCommissioned.setText("应约");
        }
        // An empty address gets a placeholder and the unanswered background, while the button text
        // set above stays as it was.
        if (TextUtils.isEmpty(addressView.getText().toString()) || addressView.getText().toString().equals("")) {
            addressView.setText("任意地点都可以");
            btnMyCommissioned.setBackgroundResource(R.drawable.shape_item_yuehui_btn);
        }
    }





}
