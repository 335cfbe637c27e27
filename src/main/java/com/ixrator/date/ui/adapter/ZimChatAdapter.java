/*
 * Shows one chat thread as a list of bubbles built from ZimMessageBean objects. setMessages
 * filters the given list into its own copy and redraws everything. onBindViewHolder then chooses
 * picture or text for each row through ZimMessageAdapter.record and displayText. The avatar URL is
 * fixed at construction and used for every peer row.
 */
package com.ixrator.date.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrator.date.R;
import com.ixrator.date.model.entity.ZimMessageBean;
import com.ixrator.date.ui.entity.message.ZimMsgRuleRecord;
import com.ixrator.date.utils.ImageLoader;
import com.ixrator.date.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页的消息: 自己的靠右, 对方的靠左带头像; 图片消息显示图片, 被撤回的消息不再显示
 */
public class ZimChatAdapter extends RecyclerView.Adapter<ZimChatAdapter.ChatViewHolder> {

    private Context context;
    private String photoUrl;
    /**
     * Replaced by setMessages, never changed in place; it starts empty, so getItemCount is 0
     * before the first call.
     */
    private List<ZimMessageBean> messages = new ArrayList<>();

    public ZimChatAdapter(Context context, String photoUrl) {
        this.context = context;
        this.photoUrl = photoUrl;
    }

    public void setMessages(List<ZimMessageBean> list) {
        messages = new ArrayList<>();
        for (ZimMessageBean bean : list) {
            ZimMsgRuleRecord record = ZimMessageAdapter.record(bean);
            // Messages without a parseable record, such as plain text sent by the user, are always
            // kept. A record with id "42" is dropped when the stored boolean "42isBackMessage" is
            // true.
            if (record == null || !SpUtils.getBoolean(context, record.getId() + "isBackMessage", false)) {
                messages.add(bean);
            }
        }
        // The whole list is redrawn because the list was replaced in one step.
        notifyDataSetChanged();
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position) {
        ZimMessageBean bean = messages.get(position);
        boolean self = bean.isBeSelf();
        ((LinearLayout) holder.itemView).setGravity(self ? Gravity.END : Gravity.START);
        holder.photo.setVisibility(self ? View.GONE : View.VISIBLE);
        // When photoUrl is empty, no image load is made for peer rows.
        if (!self && !TextUtils.isEmpty(photoUrl)) {
            ImageLoader.load(context, photoUrl, holder.photo);
        }
        ZimMsgRuleRecord record = ZimMessageAdapter.record(bean);
        // A message counts as a picture only when it has a record whose type equals "pic"; that
        // record's content is then used as the image source.
        boolean pic = record != null && "pic".equals(record.getType());
        holder.pic.setVisibility(pic ? View.VISIBLE : View.GONE);
        holder.content.setVisibility(pic ? View.GONE : View.VISIBLE);
        if (pic) {
            ImageLoader.load(context, record.getContent(), holder.pic);
        } else {
            holder.content.setText(ZimMessageAdapter.displayText(bean));
            // The user's own text bubbles get a green background and peer bubbles white. Picture
            // rows leave the text view's background unchanged, since it is hidden.
            holder.content.setBackgroundColor(self ? Color.parseColor("#95EC69") : Color.WHITE);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Caches the three view lookups of an inflated row so binding does not search the tree again.
     */
    static class ChatViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;
        TextView content;
        ImageView pic;

        ChatViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo);
            content = itemView.findViewById(R.id.content);
            pic = itemView.findViewById(R.id.pic);
        }
    }
}
