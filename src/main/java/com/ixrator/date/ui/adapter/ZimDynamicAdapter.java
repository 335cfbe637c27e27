/*
 * Feeds a RecyclerView of feed posts (ZimDynamicBean), one inflated row per post, showing author,
 * relative post time, content, media, like count and comment count. onBindViewHolder wires each
 * row's taps. The avatar opens the author screen. The action button either greets the author or
 * opens a chat, depending on a per-author "hi_" flag and the "vip" preference. The media and
 * comment views open the post details. The like area posts a like over HTTP and sometimes sends a
 * like through the websocket client fetched during binding. Liking changes the bound bean, so the
 * list itself keeps the like state that later rebinds show.
 */
package com.ixrator.date.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ixrator.date.R;
import com.ixrator.date.config.AppConfig;
import com.ixrator.date.model.entity.ZimDynamicBean;
import com.ixrator.date.ui.activity.ZimAnchorDetailActivity;
import com.ixrator.date.ui.activity.ZimDynamicDetailsActivity;
import com.ixrator.date.ui.activity.ZimMessageActivity;
import com.ixrator.date.ui.app.ZimChatApplication;
import com.ixrator.date.ui.dialog.TipDialog;
import com.ixrator.date.ui.weight.ZimWebSocketHandler;
import com.ixrator.date.utils.ImageLoader;
import com.ixrator.date.utils.JsonUtils;
import com.ixrator.date.utils.RobotGreeter;
import com.ixrator.date.utils.SpUtils;
import com.ixrator.date.utils.TimeDiff;
import com.ixrator.date.utils.TimeUtils;
import com.ixrator.date.utils.UserUtils;
import com.ixrator.date.utils.db.MessageHiDao;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ZimDynamicAdapter extends RecyclerView.Adapter<ZimDynamicAdapter.RecommendViewHolder> {
    /**
     * Tag for the Log call in the HTTP failure callback.
     */
    private static final String CLASS_NAME = ZimDynamicAdapter.class.getName();
    private Activity activity;
    /**
     * When true, onBindViewHolder hides the top info block and skips the name, the avatar click
     * and the greet/chat button setup.
     */
    private boolean topInfoHidden = false;
    private Context context;
    // Entries equal to 0 trigger a robot chat message after a like
    private int[] likePattern = {0, 1, 1, 0, 0, 1, 1, 1, 0, 1};
    Random random = new Random();
    /**
     * Reassigned on every bind. The like click lambda reads this field at click time, so it uses
     * whatever client the most recent bind fetched.
     */
    private ZimWebSocketHandler chatClient;

    /**
     * A null dynamicList leaves the field's empty ArrayList in place, because field initializers
     * run before the constructor body. Otherwise the caller's list is kept by reference, so later
     * changes to it appear on the next bind.
     */
    public ZimDynamicAdapter(Activity activity, List<ZimDynamicBean> dynamicList, boolean topInfoHidden, Context context) {
        this.activity = activity;
        this.topInfoHidden = topInfoHidden;
        this.context = context;
        if (dynamicList != null) {
            this.dynamicList = dynamicList;
        }
    }

    /**
     * Sets up the same state as the four-argument constructor; the MessageHiDao argument is not
     * kept.
     */
    public ZimDynamicAdapter(MessageHiDao messageHiDao, Activity activity, List<ZimDynamicBean> dynamicList, boolean topInfoHidden, Context context) {
        this.activity = activity;
        this.topInfoHidden = topInfoHidden;
        this.context = context;
        if (dynamicList != null) {
            this.dynamicList = dynamicList;
        }
    }

    /**
     * Shows a cancelable TipDialog built from the activity and the post's video URL; the play
     * button uses it.
     */
    private void showTipDialog(String videoUrl) {

        Dialog tipDialog = new TipDialog(activity, videoUrl);
        tipDialog.setCancelable(true);
        tipDialog.show();
    }

    /**
     * Sends an asynchronous form POST with the stored "userid" preference (empty string if absent)
     * and the post id as text. The caller updates the row without waiting, so the like shows
     * locally whatever the server answers; a failure is only logged.
     */
    private void postLike(String url, long dynamicId) {
        String userid = SpUtils.getString(activity.getApplicationContext(), "userid", "");
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder().add("userid", userid).add("dynamicid", dynamicId + "").build();

        Request request = new Request.Builder()
                .url("http://chat.example/chatserver/" + url)
                .post(formBody)
                .build();
        // enqueue runs these callbacks on an OkHttp worker thread, so neither of them touches
        // views.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(CLASS_NAME, "http request error");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read once here; a JSON reply is parsed, but nothing from the
                // response reaches the adapter.
                String res = response.body().string();
                if (res != null && res.length() > 0 && JsonUtils.isJson(res)) {
                    JSON.parseObject(res);
                }
            }
        });
    }

    /**
     * Opens the post details screen with the whole bean under the "DyEntity" extra when the image
     * is tapped; lastIndex does not affect the result.
     */
    public void setPhotoClickListener(ImageView imageView, int lastIndex, ZimDynamicBean dyEntity) {
        imageView.setOnClickListener(v -> {
            Intent i = new Intent(context, ZimDynamicDetailsActivity.class);
            i.putExtra("DyEntity", dyEntity);
            context.startActivity(i);
        });
    }

    @Override
    public void onBindViewHolder(RecommendViewHolder holder, int position) {

        ZimDynamicBean dyEntity = dynamicList.get(position);
        String url = "ws://chat.example/chatserver/robot/chat/";
        // The socket URL ends with the current user id, e.g. user 42 gives ".../robot/chat/42".
        chatClient = ZimWebSocketHandler.getInstance(url + UserUtils.getUserId(ZimChatApplication.getAppContext()));
        if (topInfoHidden) {
            holder.topInfo.setVisibility(View.GONE);
        } else {
            holder.name.setText(dyEntity.getNickName());
            holder.photo.setOnClickListener(view -> {
                Intent intent = new Intent(activity, ZimAnchorDetailActivity.class);
                intent.putExtra("userid", dyEntity.getUserid() + "");
                intent.putExtra("name", dyEntity.getNickName());
                intent.putExtra("anchorType", "voice");
                activity.startActivity(intent);
            });

            // The greet button appears only when this author has no "hi_<userid>" flag and the
            // "vip" preference is 0. Any nonzero vip value counts as VIP and gets the chat button.
            boolean isSayHi = SpUtils.getBoolean(this.context, "hi_" + dyEntity.getUserid(), false);
            int isVip = SpUtils.getInt(this.context, "vip", 0);
            boolean isVipValue = (isVip != 0);
            if (!isSayHi && !isVipValue) {
                holder.btn_layout.setBackgroundResource(R.drawable.icon_dt_xihuan);
                // The listener is told about the tap before the flag check, so it fires even for
                // an author greeted since this bind.
                holder.btn_layout.setOnClickListener(view -> {
                    Log.i("2021年6月30日", "onClick: ");
                    if (sayHiListener != null) {
                        sayHiListener.onSayHi(true);
                    }
                    // The flag is read again because it may have been set after this row was
                    // bound. The background is not changed here, so the button switches to chat
                    // only on the next bind.
                    boolean isSayHiNow = SpUtils.getBoolean(activity, "hi_" + dyEntity.getUserid(), false);
                    if (!isSayHiNow) {
                        String greeting = AppConfig.getGreeting();
                        // With no greeting, the user is only marked as greeted locally and no
                        // robot greeting is sent.
                        if (TextUtils.isEmpty(greeting)) {
                            SpUtils.putBoolean(activity, "hi_" + dyEntity.getUserid(), true);
                        } else {
                            long id = dyEntity.getUserid();
                            RobotGreeter greeter = new RobotGreeter(this.context);
                            greeter.greetUser(false, id);
                        }
                    }
                });
            } else {
                holder.btn_layout.setBackgroundResource(R.drawable.icon_dt_siliao);
                // Opens the chat screen in chat mode with the current user id and the author's id,
                // name and photo.
                holder.btn_layout.setOnClickListener(view -> {
                    String userId = SpUtils.getString(this.context, "userid", "");
                    Intent i = new Intent(this.context, ZimMessageActivity.class);
                    i.putExtra("chatMode", true);
                    i.putExtra("targetName", dyEntity.getNickName());
                    i.putExtra("userId", userId);
                    i.putExtra("friendId", dyEntity.getUserid() + "");
                    i.putExtra("photoUrl", dyEntity.getPhoto());
                    this.context.startActivity(i);
                });
            }
        }
        // The first matching unit is used, from largest down, with integer division: 400 days
        // gives "1年前", 45 days gives "1月前", 3 hours with 0 days gives "3小时前", and under 2 minutes
        // gives "刚刚". An empty createTime or a null TimeDiff leaves the text blank.
        String timeTxt = "";
        String createTime = dyEntity.getCreateTime();
        if (!TextUtils.isEmpty(createTime)) {
            TimeDiff timeDiff = TimeUtils.getTimeDiff(createTime);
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
        }
        holder.time.setText(timeTxt);
        holder.likeNum.setText(dyEntity.getLikeNum() + "");
        // Both media views are made visible on every bind.
        holder.onlyOneImage.setVisibility(View.VISIBLE);
        holder.fl_dynamic_photo.setVisibility(View.VISIBLE);
        if (dyEntity.getContent() != null && dyEntity.getContent().length() > 0) {

            String topicName = dyEntity.getTopicName();
            if (TextUtils.isEmpty(topicName)) {
                holder.topic.setText(dyEntity.getContent());
            } else {
                // The topic name is wrapped in a black font tag ahead of the content, and the
                // whole string goes through Html.fromHtml.
                String html = "<font color='#000'>" + topicName + "</font>     " + dyEntity.getContent();
                holder.topic.setText(Html.fromHtml(html));
            }
            holder.topic.setVisibility(View.VISIBLE);
        } else {
            holder.topic.setVisibility(View.GONE);
        }
        // File type "P" marks a photo, and tapping the image opens the details screen. Any other
        // type shows the play icon, which opens the tip dialog with the video URL. The photo URL
        // is loaded into the image either way.
        if ("P".equals(dyEntity.getFileType())) {
            setPhotoClickListener(holder.onlyOneImage, 0, dyEntity);
        } else {
            holder.play.setVisibility(View.VISIBLE);
            holder.play.setOnClickListener((View view) -> showTipDialog(dyEntity.getVideoUrl()));
        }
        ImageLoader.load(activity, dyEntity.getPhotoUrl(), holder.onlyOneImage);
        // Only the exact string "Y" counts as liked.
        if ((dyEntity.getIsLike()).equals("Y")) {
            holder.likeIcon.setBackgroundResource(R.drawable.img_052_p);
        } else {
            holder.likeIcon.setBackgroundResource(R.drawable.img_052);
        }
        // Likes only go one way: a tap on a post already liked does nothing. The bean is updated
        // so rebinds keep the liked icon and count; e.g. likeNum 7 shows 8 now and is stored as 8.
        holder.llLiked.setOnClickListener(view -> {
            if (!dyEntity.getIsLike().equals("Y")) {
                holder.likeIcon.setBackgroundResource(R.drawable.img_052_p);
                postLike("/api/dynamic/like/ok", dyEntity.getDynamicid());
                dyEntity.setIsLike("Y");
                holder.likeNum.setText((dyEntity.getLikeNum() + 1) + "");
                dyEntity.setLikeNum(dyEntity.getLikeNum() + 1);
                // nextInt(10) returns 0 to 9, one index into likePattern. The websocket like is
                // sent only for a 0 entry and only when the vip preference is 0.
                int i = random.nextInt(10);
                if (likePattern[i] == 0) {
                    int vip = SpUtils.getInt(ZimChatApplication.getAppContext(), "vip", 0);
                    if (vip == 0) {
                        chatClient.sendLike(String.valueOf(dyEntity.getUserid()));
                    }
                }
            }
        });
        // The comment icon and the media frame both open the details screen with this bean.
        holder.comment.setOnClickListener(view -> {
            Intent i = new Intent(context, ZimDynamicDetailsActivity.class);
            i.putExtra("DyEntity", dyEntity);
            context.startActivity(i);
        });

        holder.fl_dynamic_photo.setOnClickListener(view -> {
            Intent i = new Intent(context, ZimDynamicDetailsActivity.class);
            i.putExtra("DyEntity", dyEntity);
            context.startActivity(i);
        });

        // The avatar is loaded as a center-cropped bitmap and wrapped in a circular
        // RoundedBitmapDrawable before display. This runs even when the top info block is hidden.
        Glide.with(activity)
                .load(dyEntity.getPhoto())
                .asBitmap().centerCrop()
                .into(new BitmapImageViewTarget(holder.photo) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        holder.photo.setImageDrawable(circularBitmapDrawable);
                    }
                });
        // The comment count is shown as plain text.
        holder.tvNumber.setText(dyEntity.getCommentNum()+"");
    }

    /**
     * Null until setSayHiListener is called; the greet click checks for null before using it.
     */
    private OnSayHiListener sayHiListener;

    public void setSayHiListener(OnSayHiListener listener) {
        sayHiListener = listener;
    }


    @Override
    public int getItemCount() {
        return dynamicList.size();
    }

    /**
     * Last holder built by onCreateViewHolder, replaced on each call.
     */
    RecommendViewHolder currentHolder;

    /**
     * Returning the position gives every row its own view type. RecyclerView then rebinds a holder
     * only to the position it was created for and inflates a new row for each position instead of
     * sharing holders across rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself.
     */
    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        currentHolder = new RecommendViewHolder(LayoutInflater
                .from(activity).inflate(R.layout.item_dynamic_recommend,
                        parent, false));
        return currentHolder;
    }

    /**
     * Empty by default, so getItemCount returns 0 when the adapter is built with a null list.
     */
    private List<ZimDynamicBean> dynamicList = new ArrayList<>();

    class RecommendViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_liked)
        LinearLayout llLiked;
        @BindView(R.id.comment)
        ImageView comment;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.photo)
        ImageView photo;
        @BindView(R.id.top_info)
        LinearLayout topInfo;
        @BindView(R.id.topic)
        TextView topic;
        @BindView(R.id.play)
        ImageView play;
        @BindView(R.id.like_num)
        TextView likeNum;
        @BindView(R.id.like_icon)
        ImageView likeIcon;
        @BindView(R.id.btn_layout)
        RelativeLayout btn_layout;
        @BindView(R.id.attention)
        TextView mAttention;
        @BindView(R.id.onlyOneImage)
        ImageView onlyOneImage;
        @BindView(R.id.fl_dynamic_photo)
        FrameLayout fl_dynamic_photo;
        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.tvSayHi)
        TextView tvSayHi;

        public RecommendViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Called with true when the greet button is tapped.
     */
    public interface OnSayHiListener {
        void onSayHi(boolean hasSayHi);
    }
}
