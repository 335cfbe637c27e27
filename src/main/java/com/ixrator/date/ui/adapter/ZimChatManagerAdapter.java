/*
 * Binds the user's chat-arrangement entries to rows of item_chat_manager_recycler. For each entry
 * it may replace the type and content with values saved in shared preferences under that user's
 * id. It then picks an icon and a name for the type. An in-progress label is shown or hidden
 * according to one flag shared by all rows.
 */
package com.ixrator.date.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrator.date.R;
import com.ixrator.date.ui.entity.ZimChatPeopleEntity;
import com.ixrator.date.utils.SpUtils;
import com.ixrator.date.utils.UserUtils;

import java.util.List;

public class ZimChatManagerAdapter extends BaseQuickAdapter<ZimChatPeopleEntity, BaseViewHolder> {

    private boolean inProgress;

    public ZimChatManagerAdapter(List<ZimChatPeopleEntity> data) {
        super(R.layout.item_chat_manager_recycler, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ZimChatPeopleEntity item) {
        // A saved type other than 1 overrides the entity's type and is written into the entity. A
        // saved 1, or nothing saved, keeps the entity's own type. A saved value that is not an
        // integer makes parseInt throw.
        if (Integer.parseInt(SpUtils.get(mContext, "type_" + item.getUserid(), "1")) != 1) {
            item.setType(Integer.parseInt(SpUtils.get(mContext, "type_" + item.getUserid(), "1")));
        }
        // Types 0 to 9 each map to an icon; any other type sets none, so a recycled row keeps its
        // previous icon.
        if (item.getType() ==0){
            helper.setImageResource(R.id.ivType, R.drawable.nh);
        }else if (item.getType() ==1){
            helper.setImageResource(R.id.ivType, R.drawable.n6);
        }else if (item.getType() ==2){
            helper.setImageResource(R.id.ivType,R.drawable.nx);
        } else if (item.getType() ==3){
            helper.setImageResource(R.id.ivType,R.drawable.np);
        }else if (item.getType() ==4){
            helper.setImageResource(R.id.ivType,R.drawable.ne);
        }else if (item.getType() ==5){
            helper.setImageResource(R.id.ivType,R.drawable.sport);
        }else if (item.getType() ==6){
            helper.setImageResource(R.id.ivType,R.drawable.mr);
        }else if (item.getType() ==7){
            helper.setImageResource(R.id.ivType,R.drawable.nd);
        }else if (item.getType() ==8){
            helper.setImageResource(R.id.ivType,R.drawable.ms);
        }else if (item.getType() ==9){
            helper.setImageResource(R.id.ivType,R.drawable.ny);
        }
        String content = SpUtils.get(mContext, "content_" + item.getUserid(), "");

        // Clicks on llMyPublish are routed to the adapter's item-child click listener.
        helper.setText(R.id.tvTypeName, UserUtils.getTypeName(item.getType()))
                .setText(R.id.tvContentDate, item.getTime())
                .setText(R.id.tvContentAddress, item.getAddress())
                .addOnClickListener(R.id.llMyPublish);

        // Saved content for this user is shown when non-empty; otherwise the entity's own content
        // is shown.
        if (TextUtils.isEmpty(content)) {
            helper.setText(R.id.tvContent, item.getContent());
        } else {
            helper.setText(R.id.tvContent, content);
        }
        // setGone here takes visibility: false hides the state label, and true shows it with the
        // in-progress text.
        if (!inProgress) {
            helper.setGone(R.id.tvTypeState,false);
        } else {
            helper.setGone(R.id.tvTypeState, true);
            helper.setText(R.id.tvTypeState, "进行中");
        }

    }

    /**
     * The flag applies to every row, but only from the next bind on, because no change
     * notification is sent here.
     */
    public void setInProgress(boolean inProgress){
        this.inProgress = inProgress;

    }




}
