/*
 * Shows one anchor's detail page as a single-item RecyclerView list inside the hosting activity.
 * The adapter keeps the activity and the anchor wrapper. onBindViewHolder fills a few views from
 * the wrapper and from the activity's launch intent. The inner view holder is bound by Butter
 * Knife and routes clicks back to adapter state. Those clicks open related screens, finish the
 * activity or toggle the follow state. A follow toggle updates the fans count at once and posts
 * the change in the background.
 */
package com.ixrator.date.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.donkingliang.labels.LabelsView;
import com.ixrator.date.R;
import com.ixrator.date.ijkplayer.media.IjkVideoView;
import com.ixrator.date.model.entity.ZimAnchorWrapper;
import com.ixrator.date.ui.activity.ZimAllBlindDateActivity;
import com.ixrator.date.ui.activity.ZimMyDynamicActivity;
import com.ixrator.date.ui.activity.ZimMyWantActivity;
import com.ixrator.date.utils.ImageLoader;
import com.ixrator.date.utils.SpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AnchorAdapter extends RecyclerView.Adapter<AnchorAdapter.AnchorViewHolder> {

  /**
   * Drop-down menu for the menu button; the click handler shows it only when it is non-null.
   */
  private PopupWindow popupMenu;
  private Activity activity;
  /**
   * Follow state that the attention button toggles; it starts false, so the first tap counts as a
   * follow.
   */
  private boolean isAttention;
  /**
   * Both ids start as the wrapper's user id; anchorId goes to the dynamic screen and friendId to
   * the chat server.
   */
  private long anchorId;
  private long friendId;
  /**
   * Passed unchanged as the ran extra; the code here leaves it at its default of 0.
   */
  private int ranValue;
  private ZimAnchorWrapper anchorWrapper;

  public AnchorAdapter(Activity activity, ZimAnchorWrapper anchorWrapper) {
    this.activity = activity;
    this.anchorWrapper = anchorWrapper;
    // The chained assignment gives both ids the same user id value.
    anchorId = friendId = anchorWrapper.getUserid();
  }

  @Override
  public AnchorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflates with the parent so layout params apply, but with attachToRoot false, because
    // RecyclerView attaches the item view itself.
    return new AnchorViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_anchor_detail, parent, false));
  }

  @Override
  public void onBindViewHolder(AnchorViewHolder holder, int position) {
    // Position is ignored because the list holds one item; each bind rewrites the name, distance,
    // wanted place and photo from the same wrapper.
    holder.name.setText(anchorWrapper.getNickName());
    // Distance comes from the hosting activity's launch intent, not from the wrapper; a missing
    // extra gives null, which TextView shows as empty.
    holder.distance.setText(activity.getIntent().getStringExtra("distance"));
    holder.tvWantPlaceName.setText(anchorWrapper.getSerialName());
    holder.tvWantPlaceAddress.setText(anchorWrapper.getSerialDescr());
    ImageLoader.load(activity, anchorWrapper.getPhoto(), holder.photo);
  }

  @Override
  public int getItemCount() {
    // Always one row, since the whole detail page is a single item.
    return 1;
  }

  /**
   * Posts userid and friendid as form fields to the chat server path given by command. The new
   * thread only builds and enqueues the call. OkHttp then runs the call and both callbacks on its
   * own threads, so neither callback may touch views.
   */
  private void sendChatRequest(final String command) {
    Thread thread = new Thread(new Runnable() {
      @Override
      public void run() {
        // The user's own id comes from shared preferences; if none is saved it is sent as an empty
        // string.
        String myUserId = SpUtils.get(activity.getApplicationContext(), "userid", "");
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("userid", myUserId);
        builder.add("friendid", "" + friendId);
        FormBody body = builder.build();
        Request request = new Request.Builder()
            .url("http://chatserver.example/chatserver/" + command)
            .post(body).build();
        client.newCall(request).enqueue(new Callback() {
          @Override
          public void onFailure(Call call, IOException e) {
            Log.d("AnchorAdapter", "http request error");
          }

          @Override
          public void onResponse(Call call, Response response) throws IOException {
            // Reading the body to a string consumes and closes it; the text itself is not used.
            response.body().string();
          }
        });
      }
    });
    thread.start();
  }

  /**
   * Opens the dynamic screen for this anchor, passing the id as a string extra under anchorId.
   */
  private void openDynamic() {
    Intent intent = new Intent(activity, ZimMyDynamicActivity.class);
    intent.putExtra("anchorId", "" + anchorId);
    activity.startActivity(intent);
  }

  /**
   * Non-static inner holder, so its click handler reads and changes the adapter's activity,
   * wrapper and follow state directly. Butter Knife fills every bound field below in the
   * constructor, and a layout missing one of these required ids fails at bind time.
   */
  public class AnchorViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.tvGrilHobby)
    TextView tvGrilHobby;

    @BindView(R.id.tvGrilHeight)
    TextView tvGrilHeight;
    @BindView(R.id.tvGrilJob)
    TextView tvGrilJob;
    @BindView(R.id.tvGrilWeight)
    TextView tvGrilWeight;
    @BindView(R.id.tvNoMarry)
    TextView tvNoMarry;

    @BindView(R.id.height)
    TextView height;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.constellation)
    TextView constellation;
    @BindView(R.id.distance)
    TextView distance;
    @BindView(R.id.labels)
    LabelsView labelsView;
    @BindView(R.id.people_View)
    View peopleView;
    @BindView(R.id.viewLable)
    View viewLable;
    @BindView(R.id.stateLabels)
    LabelsView stateLabelsView;
    @BindView(R.id.goodAtLabels)
    LabelsView goodAtLabelsView;
    @BindView(R.id.noVideo)
    ImageView noVideo;//无视频
    @BindView(R.id.noVideoTip)
    TextView noVideoTip;//无视频头像文字
    @BindView(R.id.replay)
    ImageView replay;//重新播放
    @BindView(R.id.videoContainer)
    LinearLayout videoContainer;//视频容器
    @BindView(R.id.video_view)
    IjkVideoView videoView;
    @BindView(R.id.play)
    ImageView play;//播练按钮
    @BindView(R.id.voice_on)
    ImageView voice_on;//声音
    @BindView(R.id.fl_dynamic)
    FrameLayout flDynamic;//动态容器
    @BindView(R.id.dynamic_photo)
    ImageView dynamicPhoto;//动态图片

    @BindView(R.id.content)
    TextView dynamicContent;//动态内容
    @BindView(R.id.dynamic_gap)
    View dynamicGap;//动态间距

    @BindView(R.id.flChat)
    FrameLayout flChat;//聊天容器
    @BindView(R.id.flVideo)
    FrameLayout flVideo;
    @BindView(R.id.ll_anchor_detail)
    LinearLayout ll_anchor_detail;//主播详情页面
    @BindView(R.id.tvMin)
    TextView tvMin;//聊天分钟
    @BindView(R.id.tvMin_d)
    TextView tvMin_d;//聊天分 /
    @BindView(R.id.ivChatRight)
    ImageView ivChatRight;//聊天右边按钮
    @BindView(R.id.viewVideo)
    View viewVideo;
    @BindView(R.id.viewChat)
    View viewChat;
    @BindView(R.id.viewBottom)
    View viewBottom;
    @BindView(R.id.video_on)
    ImageView video_on;//视频聊天
    @BindView(R.id.phone_on)
    ImageView phone_on;//聊音频
    @BindView(R.id.identity_on)
    ImageView identity_on;//查看身份证
    @BindView(R.id.ll_label)
    LinearLayout ll_label;
    @BindView(R.id.fl_video_enter)
    FrameLayout videoEnter;
    @BindView(R.id.ll_video_container)
    LinearLayout ll_video_container;
    @BindView(R.id.scrollContainer)
    LinearLayout scrollContainer;
    @BindView(R.id.llWantPlace)
    LinearLayout llWantPlace;
    @BindView(R.id.fl_dynamic_photo)
    FrameLayout fl_dynamic_photo;
    @BindView(R.id.attention)
    ImageView mAttention;
    @BindView(R.id.show_menu)
    ImageView imShowMenu;
    @BindView(R.id.ll_fans_num)
    TextView tvFans;

    @BindView(R.id.want_number)
    TextView tvWantNumber;

    @BindView(R.id.tvPersonalName)
    TextView tvPersonalName;
    @BindView(R.id.personal_sign)
    TextView personalSign;

    @BindView(R.id.appoint_address)
    TextView appointAddress;
    @BindView(R.id.ll_appoint)
    LinearLayout appointLinear;
    @BindView(R.id.appoint_date)
    TextView appointDate;
    @BindView(R.id.appoint_km)
    TextView appointKm;
    @BindView(R.id.appoint_content)
    TextView appointContent;
    @BindView(R.id.ll_attention_num)
    TextView tvAttention;

    // 想去的地方
    @BindView(R.id.tvWantPlaceName)
    TextView tvWantPlaceName;
    @BindView(R.id.tvWantPlaceAddress)
    TextView tvWantPlaceAddress;
    @BindView(R.id.placeFl)
    FrameLayout placeFl;
    @BindView(R.id.ivWantPlace)
    ImageView ivWantPlace;

    AnchorAdapter adapter;

    @OnClick({
        R.id.attention,
        R.id.back,
        R.id.ll_appoint,
        R.id.fl_dynamic_iv,
        R.id.fl_dynamic_tv,
        R.id.content,
        R.id.fl_dynamic,
        R.id.fl_dynamic_photo,
        R.id.show_menu,
        R.id.want_iv
    })
    public void onClick(View view) {
      // One handler serves all listed ids; an id with no case does nothing.
      switch (view.getId()) {
        case R.id.ll_appoint:
          Intent blindDateIntent = new Intent(activity, ZimAllBlindDateActivity.class);
          // The blind-date list screen receives the anchor's nickname under name.
          blindDateIntent.putExtra("name",anchorWrapper.getNickName());
          activity.startActivity(blindDateIntent);
          break;
        case R.id.back:
          activity.finish();
          break;
        // All five dynamic-area views open the same screen.
        case R.id.fl_dynamic_iv:
        case R.id.fl_dynamic_tv:
        case R.id.content:
        case R.id.fl_dynamic_photo:
        case R.id.fl_dynamic:
          openDynamic();
          break;
        case R.id.attention:
          // Flips the follow state. The fans count is parsed from its own text, so that text must
          // be a plain integer or parseInt throws. For example, 12 becomes 13 on follow and goes
          // back to 12 on unfollow. The icon and count change before the request is sent, and the
          // request's result is never read back into the view.
          if (isAttention) {
            tvFans.setText(Integer.parseInt(tvFans.getText().toString().trim()) - 1 + "");
            isAttention = false;
            mAttention.setImageResource(R.drawable.selector_attend__bg);
            sendChatRequest("/api/attention/cancel");
          } else {
            tvFans.setText(Integer.parseInt(tvFans.getText().toString().trim()) + 1 + "");
            isAttention = true;
            mAttention.setImageResource(R.drawable.selector_attend_cancel_bg);
            sendChatRequest("/api/attention/add");
          }
          break;
        case R.id.show_menu:
          if (popupMenu != null) {
            // The -140 px x offset moves the menu left of the button's left edge.
            popupMenu.showAsDropDown(imShowMenu, -140, 0);
          }
          break;
        case R.id.want_iv:
          Intent wantIntent = new Intent(activity, ZimMyWantActivity.class);
          // Marks the want screen as opened for an anchor and passes the wrapper's id, place name,
          // photo and description; the id is sent under both id and userid.
          wantIntent.putExtra("anchor", true);
          wantIntent.putExtra("id", anchorWrapper.getUserid());
          wantIntent.putExtra("ran", ranValue);
          wantIntent.putExtra("serialName", anchorWrapper.getSerialName());
          wantIntent.putExtra("serialPhoto", anchorWrapper.getPhoto());
          wantIntent.putExtra("serialDescr", anchorWrapper.getSerialDescr());
          wantIntent.putExtra("userid", anchorWrapper.getUserid());
          activity.startActivity(wantIntent);
          break;
      }
    }

    protected AnchorViewHolder(View itemView) {
      super(itemView);
      // Binding must happen here, before onBindViewHolder reads any field, or those views would be
      // null.
      ButterKnife.bind(this, itemView);
    }
  }
}
