/*
 * Builds the conversation list from chat histories stored as JSON arrays under keys ending in
 * "messageList". Static helpers do the storage work: conversations finds and orders friend ids,
 * messages parses one history, record and displayText turn a stored message into a rule record or
 * the text to show, and unreadCount counts peer messages after a saved read position. The adapter
 * itself holds only friend ids, and every bind re-reads and re-parses that friend's history. A tap
 * opens ZimMessageActivity in chat mode for that friend.
 */
package com.ixrator.date.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.ixrator.date.R;
import com.ixrator.date.model.entity.ZimMessageBean;
import com.ixrator.date.ui.activity.ZimMessageActivity;
import com.ixrator.date.ui.entity.message.ZimMsgRuleRecord;
import com.ixrator.date.ui.weight.ZimWebSocketHandler;
import com.ixrator.date.utils.SpUtils;
import com.ixrator.date.utils.UserUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 消息列表: 每个有聊天记录 (id + "messageList") 的人一行, 显示最后一条消息和未读数
 */
public class ZimMessageAdapter extends RecyclerView.Adapter<ZimMessageAdapter.MyViewHolder> {

    private static final String LIST_KEY = "messageList";
    private Context context;
    /**
     * Held by reference from setFriendIds. Each entry needs at least one stored message, since
     * binding reads the last one.
     */
    private List<String> friendIds = new ArrayList<>();

    public ZimMessageAdapter(Context context) {
        this.context = context;
    }

    public void setFriendIds(List<String> friendIds) {
        this.friendIds = friendIds;
        notifyDataSetChanged();
    }

    /**
     * 有聊天记录的人, 最近的在前; 记录存在 SpUtils 的文件 "config" 里
     */
    public static List<String> conversations(Context context) {
        List<String> ids = new ArrayList<>();
        for (String key : context.getSharedPreferences("config", Context.MODE_PRIVATE).getAll().keySet()) {
            // The length check skips a key that is exactly "messageList"; a key "123messageList"
            // yields friend id "123".
            if (key.endsWith(LIST_KEY) && key.length() > LIST_KEY.length()) {
                ids.add(key.substring(0, key.length() - LIST_KEY.length()));
            }
        }
        // Sorted newest first by the string form of the send time, so the comparison is
        // lexicographic; each comparison re-parses both histories.
        Collections.sort(ids, (a, b) -> lastTime(context, b).compareTo(lastTime(context, a)));
        return ids;
    }

    private static String lastTime(Context context, String friendId) {
        List<ZimMessageBean> list = messages(context, friendId);
        return String.valueOf(list.get(list.size() - 1).getSendTime());
    }

    public static List<ZimMessageBean> messages(Context context, String friendId) {
        String saved = SpUtils.getString(context, friendId + LIST_KEY, "");
        // An absent or empty entry gives a new empty list rather than null.
        return TextUtils.isEmpty(saved) ? new ArrayList<>() : JSON.parseArray(saved, ZimMessageBean.class);
    }

    /**
     * 机器人消息存的是 ZimMsgRuleRecord 的 JSON, 自己发的文字是原文
     */
    public static ZimMsgRuleRecord record(ZimMessageBean bean) {
        String message = bean.getMessage();
        // Only strings starting with "{" are tried as JSON, so plain text skips parsing.
        if (message == null || !message.startsWith("{")) {
            return null;
        }
        try {
            ZimMsgRuleRecord record = JSON.parseObject(message, ZimMsgRuleRecord.class);
            // A parse without a type is treated as plain text, and parse errors also become null.
            return record.getType() == null ? null : record;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String displayText(ZimMessageBean bean) {
        ZimMsgRuleRecord record = record(bean);
        if (record == null) {
            return bean.getMessage();
        }
        String display = ZimWebSocketHandler.toDisplayText(record.getType());
        // When the mapped type is "text" or "Notity", the record's own content is shown; any other
        // mapping is shown instead of the content.
        return display.equals("text") || display.equals("Notity") ? record.getContent() : display;
    }

    /**
     * 未读数: 聊天页上次看到的条数 (id + "readCount") 之后对方发来的消息
     */
    public static int unreadCount(Context context, String friendId) {
        List<ZimMessageBean> list = messages(context, friendId);
        int count = 0;
        // Counting starts at the stored read index, which defaults to 0. With 5 messages,
        // readCount 3 and both later messages from the peer, the result is 2; a readCount at or
        // beyond the list size gives 0.
        for (int i = SpUtils.getInt(context, friendId + "readCount", 0); i < list.size(); i++) {
            if (!list.get(i).isBeSelf()) {
                count++;
            }
        }
        return count;
    }

    private static String nameOf(List<ZimMessageBean> list, String friendId) {
        // Scans from newest to oldest so the most recent nickname wins; if none is found, the raw
        // friend id is used.
        for (int i = list.size() - 1; i >= 0; i--) {
            ZimMsgRuleRecord record = record(list.get(i));
            if (record != null && !TextUtils.isEmpty(record.getNickName())) {
                return record.getNickName();
            }
        }
        return friendId;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String friendId = friendIds.get(position);
        List<ZimMessageBean> list = messages(context, friendId);
        ZimMessageBean last = list.get(list.size() - 1);
        String name = nameOf(list, friendId);
        holder.name.setText(name);
        holder.content.setText(displayText(last));
        String time = String.valueOf(last.getSendTime());
        // Shows characters 11 to 15 of the time string when it has at least 16 characters,
        // otherwise the whole string.
        holder.time.setText(time.length() >= 16 ? time.substring(11, 16) : time);
        int unread = unreadCount(context, friendId);
        holder.count.setText(String.valueOf(unread));
        // INVISIBLE rather than GONE keeps the badge's layout space when nothing is unread.
        holder.count.setVisibility(unread > 0 ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, ZimMessageActivity.class);
            intent.putExtra("chatMode", true);
            intent.putExtra("targetName", name);
            // The current user's id comes from UserUtils, and photoUrl is passed as an empty
            // string.
            intent.putExtra("userId", UserUtils.getUserId(context));
            intent.putExtra("friendId", friendId);
            intent.putExtra("photoUrl", "");
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return friendIds.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.tv_msg_count)
        TextView count;

        public MyViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the four @BindView fields from itemView.
            ButterKnife.bind(this, itemView);
        }
    }
}
