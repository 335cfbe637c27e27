/*
 * Shows a vertical list of video rows, with a close label pinned over the list's top end corner.
 * loadData picks an endpoint from the stored coin balance and asks the server for a video list.
 * The OkHttp callback parses the data array into ZimVideo items, and the UI thread then replaces
 * the backing list and refreshes the adapter. Each row is an IjkVideoView given its video's URL.
 * Taps on a row or on the close label go to the single OnActionListener, if one is set.
 * setActivity must be called before a response arrives, because the callback posts its update
 * through that activity.
 */
package com.ixrator.date.ijkplayer.adatper;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixrator.date.ijkplayer.media.IjkVideoView;
import com.ixrator.date.model.entity.ZimVideo;
import com.ixrator.date.ui.activity.ZimVideoListActivity;
import com.ixrator.date.utils.JsonUtils;
import com.ixrator.date.utils.SpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 视频列表: 一行一个视频, 点视频回调 onAction, 点关闭回调 onClose
 */
public class VideoListLayout extends FrameLayout {

    /**
     * Used only for runOnUiThread in loadData's callback; it stays null until setActivity is
     * called.
     */
    private ZimVideoListActivity activity;
    private OnActionListener onActionListener;
    /**
     * The adapter's backing list. It is cleared and refilled only inside the runOnUiThread block,
     * so the RecyclerView never sees it change off the main thread.
     */
    private final List<ZimVideo> videos = new ArrayList<>();
    private final RecyclerView recyclerView;

    public VideoListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new VideoAdapter());
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The close label is added after the RecyclerView, so the FrameLayout draws it above the
        // list. Gravity.END with no vertical gravity puts it at the top end.
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setPadding(30, 30, 30, 30);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActionListener != null) {
                    onActionListener.onClose();
                }
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
    }

    public void setActivity(ZimVideoListActivity activity) {
        this.activity = activity;
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    /** 与精选页同样的规则: 金币不足 500 只看精选视频 */
    public void loadData() {
        // For example, a stored coin of 500 or more requests the all-video list, while 499, or no
        // stored value (0), requests the selected list.
        boolean all = SpUtils.getInt(getContext(), "coin", 0) >= 500;
        Request request = new Request.Builder()
                .url("http://app.example/chatserver//api/" + (all ? "all/video/list" : "video/select/list"))
                .post(new FormBody.Builder().build())
                .build();
        // enqueue runs the request off the main thread and calls back on an OkHttp worker thread,
        // which is why the list update below is posted to the activity.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("VideoListLayout", "http request error");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                // An empty body, a non-JSON body or a missing data field leaves the current list
                // as it is; onFailure likewise only logs.
                if (result.length() > 0 && JsonUtils.isJson(result)) {
                    JSONObject responseJson = JSON.parseObject(result);
                    if (responseJson.getString("data") != null) {
                        final List<ZimVideo> list = JSON.parseArray(responseJson.getString("data"), ZimVideo.class);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing before addAll replaces the list instead of appending to
                                // it, so calling loadData again does not duplicate rows.
                                videos.clear();
                                videos.addAll(list);
                                recyclerView.getAdapter().notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * onAction carries no position or video, so a listener cannot tell which row was tapped.
     */
    public interface OnActionListener {
        void onAction();

        void onClose();
    }

    private class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            IjkVideoView videoView = new IjkVideoView(parent.getContext());
            // Each row is as wide as the screen and 9/16 of that width tall, using integer
            // division: a 1080 px wide display gives 1080 * 9 / 16 = 607 px.
            videoView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getResources().getDisplayMetrics().widthPixels * 9 / 16));
            return new RecyclerView.ViewHolder(videoView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((IjkVideoView) holder.itemView).setVideoPath(videos.get(position).getVideoUrl());
            // The listener is set again on every bind because holders are recycled; the row's URL
            // has just been handed to IjkVideoView.setVideoPath.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionListener != null) {
                        onActionListener.onAction();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }
    }
}
