/*
 * Lazily created singleton that relays robot chat records from the websocket handler to UI
 * callbacks. Building the instance registers it as the socket's rule listener. Each record then
 * becomes a Handler message whose code is the anchor id and whose payload is the record as JSON,
 * and handleMessage routes that message to the chat and home callbacks registered through the two
 * setters.
 */
package com.ixrator.date.config;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.ixrator.date.ui.activity.ZimHomeActivity;
import com.ixrator.date.ui.activity.ZimMessageActivity;
import com.ixrator.date.ui.entity.message.ZimMsgRuleRecord;
import com.ixrator.date.ui.weight.ZimWebSocketHandler;
import com.ixrator.date.utils.UserUtils;

public class MessageSender implements ZimWebSocketHandler.RuleListener {

    /**
     * Set by the first getInstance call, so only that caller's context is kept and later context
     * arguments are ignored.
     */
    private static MessageSender instance;
    private Context context;
    private ZimMessageActivity.ChatMessageCallback listener;
    private ZimHomeActivity.MessageDispatcher homeListener;
    private int friendId;
    private Handler handler;

    static {
        String[] defaultMessage = {"谢谢你的点赞", "你是点赞狂魔吗？", "你是喜欢我吗，赞我的动态", "你好啊，谢谢你给我赞", "给我点赞的不多，今天你是第一个",
                "谢谢宝宝的赞赞", "你偷偷的赞我了？", "你赞我了？但是我看你资料离我不远", "赞我的意思，是看上我了吗？",
                "谢谢你长得那么好看，还来给我点赞", "赞我的人都好看", "光点赞啊？", "我看到你赞我了"};
    }

    private MessageSender(Context context){
        // The no-argument Handler binds to the looper of the constructing thread, so getInstance
        // must first be called on a thread that has a looper, normally the main thread.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only the id set through setListener reaches the chat callback, while every
                // message is dispatched home.
                if(msg.what == friendId && null != listener) {
                    listener.onMessage((String) msg.obj);
                }
                if(null != homeListener){
                    homeListener.dispatch(msg.what, (String) msg.obj);
                }
            }
        };
        this.context = context;
        ZimWebSocketHandler.getInstance("ws://chat.example/chatserver/robot/chat/" + UserUtils.getUserId(context)).setRuleListener(this);
    }

    /**
     * A robot record from the socket, on its thread: handed to the main thread for the chat screen and home.
     */
    @Override
    public void onRuleResult(boolean isOnline, ZimMsgRuleRecord record) {
        // The anchor id is narrowed to int to serve as the message code that handleMessage
        // compares with friendId.
        handler.sendMessage(handler.obtainMessage(record.getAnchorid().intValue(), JSON.toJSONString(record)));
    }
    public static MessageSender getInstance(Context context){
        if(null == instance){
            instance = new MessageSender(context);
        }
        return instance;
    }

    /**
     * Replaces any earlier dispatcher, and passing null stops home dispatch.
     */
    public void setMessageDispatcher(ZimHomeActivity.MessageDispatcher homeListener) {
        this.homeListener = homeListener;
    }

    public void setListener(String friendId, ZimMessageActivity.ChatMessageCallback listener){
        this.listener = listener;
        // The listener is already replaced before parsing, so a non-numeric id throws
        // NumberFormatException and leaves the new listener paired with the old friendId.
        this.friendId = Integer.parseInt(friendId);
    }
}
