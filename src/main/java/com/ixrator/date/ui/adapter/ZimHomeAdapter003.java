/*
 * Fills recommend cards from a list of ZimGirlBean and turns taps into actions on the owning
 * ZimNavHomeFragment. onBindViewHolder sets the name, photo, sign and distance. It then picks the
 * action button's icon from callMode, the online state and a per-user clicked flag kept in
 * SharedPreferences through SpUtils. The button's listener later reads that icon back to decide
 * which fragment method to call, writes the clicked flag and refreshes the whole list, so the next
 * bind shows the follow-up icon. Tapping the photo opens ZimAnchorDetailActivity with the user's
 * id, name, type and state.
 */
package com.ixrator.date.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrator.date.R;
import com.ixrator.date.ui.activity.ZimAnchorDetailActivity;
import com.ixrator.date.ui.entity.ZimGirlBean;
import com.ixrator.date.ui.fragment.ZimNavHomeFragment;
import com.ixrator.date.ui.service.ZimMyDateService;
import com.ixrator.date.utils.SpUtils;
import com.ixrator.date.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommend卡片列表的适配器类
 */
public class ZimHomeAdapter003 extends RecyclerView.Adapter<ZimHomeAdapter003.RecommendViewHolder> {

    /**
     * Used for inflating, reading resources, SharedPreferences access and starting the detail
     * activity.
     */
    private Context context;
    /**
     * Receives every action from the card button, each called with the adapter position.
     */
    private ZimNavHomeFragment fragment;

    /**
     * Backing list; a null constructor argument leaves this empty list, so getItemCount returns 0.
     */
    private List<ZimGirlBean> girls = new ArrayList<>();

    /**
     * When true, cards show a voice or video call button and hide the status text; when false, the
     * greet-or-chat flow driven by online state is used.
     */
    private boolean callMode;

    /**
     * Keeps the caller's list by reference, so later changes to that list appear after a notify
     * call.
     */
    public ZimHomeAdapter003(ZimNavHomeFragment fragment, boolean callMode, List<ZimGirlBean> girls, boolean slide, Context context) {
        this.fragment = fragment;
        this.callMode = callMode;
        this.context = context;
        if (girls != null)
            this.girls = girls;
    }

    public void setActionListener(OnRecommendActionListener actionListener) {
    }

    public void setChangeListener(OnRecommendChangeListener changeListener) {
    }

    /**
     * Only stores the flag; cards already on screen change on their next bind, so the caller needs
     * a notify call to update them.
     */
    public void setCallMode(boolean callMode) {
        this.callMode = callMode;
    }

    /**
     * Returning the position makes each position its own view type, so a recycled holder is never
     * handed to a different position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // lastHolder always points at the most recently created holder.
        lastHolder = new RecommendViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_recommend_003, parent, false));
        return lastHolder;
    }

    @Override
    public void onBindViewHolder(final ZimHomeAdapter003.RecommendViewHolder holder, int position) {
        // position must be inside girls; the bean is captured for both click listeners below.
        final ZimGirlBean girl = girls.get(position);
        holder.name.setText(girl.getName());

        holder.photo.setOnClickListener(v -> {
            Intent jumpDetails = new Intent(context, ZimAnchorDetailActivity.class);
            // The id is sent as a String extra by concatenating it with an empty string, e.g. 42
            // becomes "42".
            jumpDetails.putExtra("userid", "" + girl.getUserid());
            jumpDetails.putExtra("name", girl.getName());
            jumpDetails.putExtra("anchorType", girl.getAnchorType());
            jumpDetails.putExtra("onlineState", girl.getOnlineState());
            Log.e("jumpDetails", "userid : " + girl.getUserid());
            Log.e("jumpDetails", "name : " + girl.getName());
            Log.e("jumpDetails", "anchorType : " + girl.getAnchorType());
            Log.e("jumpDetails", "onlineState : " + girl.getOnlineState());
            context.startActivity(jumpDetails);
        });

        //通过url加载图片
        UserUtils.loadImage(holder.photo, context, girl.getPhotoUrl());

        // Must be non-null because equals is called on it; any value other than "voice" gets the
        // video icon.
        String anchorType = girl.getAnchorType();
        if (callMode) {
            holder.status_txt.setVisibility(View.INVISIBLE);
            if (anchorType.equals("voice")) {
                holder.clickBtn.setBackgroundResource(R.drawable.icon_dt_voice);
            } else {
                holder.clickBtn.setBackgroundResource(R.drawable.icon_dt_video);
            }
            holder.clickBtn.setVisibility(View.VISIBLE);
            holder.clickBtnGrey.setVisibility(View.GONE);
        } else {
            holder.status_txt.setVisibility(View.VISIBLE);
            // The "在线" branch picks the greet or chat icon by whether this user was clicked
            // before; the online state must be non-null.
            if (girl.getOnlineState().equals("在线")) {
                holder.status_txt.setText("●");
                holder.status_txt.setTextColor(context.getResources().getColor(R.color.online_txt));

                // Key is the user id followed by "click_item", and after a click its value equals
                // the id, e.g. key "42click_item" holds "42"; the empty default means not yet
                // clicked.
                String clickedId = SpUtils.getString(context, girl.getUserid() + "click_item", "");
                if (!clickedId.equals(String.valueOf(girl.getUserid()))) {
                    holder.clickBtn.setBackgroundResource(R.drawable.icon_dt_xihuan);
                } else {
                    holder.clickBtn.setBackgroundResource(R.drawable.icon_dt_siliao);
                }
                holder.clickBtn.setVisibility(View.VISIBLE);
                holder.clickBtnGrey.setVisibility(View.GONE);
            } else if (girl.getOnlineState().equals("离线") || girl.getOnlineState().equals("在线")) {
                holder.status_txt.setTextColor(context.getResources().getColor(R.color.gray_1d));
                holder.status_txt.setText("");
                String clickedId = SpUtils.getString(context, girl.getUserid() + "click_item", "");
                if (clickedId.equals(String.valueOf(girl.getUserid()))) {
                    holder.clickBtn.setBackgroundResource(R.drawable.ic_like);
                    holder.clickBtn.setVisibility(View.GONE);
                    holder.clickBtnGrey.setVisibility(View.VISIBLE);
                } else {
                    holder.clickBtn.setBackgroundResource(R.drawable.icon_dt_xihuan);
                    holder.clickBtn.setVisibility(View.VISIBLE);
                    holder.clickBtnGrey.setVisibility(View.GONE);
                }
            } else {
                // Any other state text is shown as is, with the same greet-or-chat choice as the
                // online branch.
                holder.status_txt.setText(girl.getOnlineState());
                holder.status_txt.setTextColor(context.getResources().getColor(R.color.online_txt));
                String clickedId = SpUtils.getString(context, girl.getUserid() + "click_item", "");

                if (!clickedId.equals(String.valueOf(girl.getUserid()))) {
                    holder.clickBtn.setBackgroundResource(R.drawable.icon_dt_xihuan);
                } else {
                    holder.clickBtn.setBackgroundResource(R.drawable.icon_dt_siliao);
                }
                holder.clickBtn.setVisibility(View.VISIBLE);
                holder.clickBtnGrey.setVisibility(View.GONE);
            }
        }
        // Compares the ConstantState of the background just set with that of freshly loaded icons;
        // drawables from the same resource share their ConstantState, so equals tells which icon
        // was chosen. The ic_like background matches none of them.
        Drawable.ConstantState constantClick = holder.clickBtn.getBackground().getConstantState();

        Drawable.ConstantState constantChat = context.getResources()
                .getDrawable(R.drawable.icon_dt_siliao).getConstantState();
        Drawable.ConstantState constantGreet = context.getResources()
                .getDrawable(R.drawable.icon_dt_xihuan).getConstantState();
        Drawable.ConstantState constantVoice = context.getResources()
                .getDrawable(R.drawable.icon_dt_voice).getConstantState();
        Drawable.ConstantState constantVideo = context.getResources()
                .getDrawable(R.drawable.icon_dt_video).getConstantState();
        // Chat opens messages, greet says hi according to anchor type, voice or video starts a
        // call. Example: an online, unclicked voice user shows the greet icon, so a tap calls
        // sayHi, and the rebind then shows the chat icon.
        holder.clickBtn.setOnClickListener(v -> {
            if (constantClick.equals(constantChat)) {
                fragment.openChatMessage(position);
            } else if (constantClick.equals(constantGreet)) {
                if (girl.getAnchorType().equals("voice")) {
                    //        若选择语音聊天，则打招呼
                    fragment.sayHi(position);
                } else {
                    //        若选择视频聊天，则打招呼
                    fragment.sayHiAlternate(position);
                }
            } else if (constantClick.equals(constantVoice)) {
//        若选择语音聊天，则呼叫语音
                fragment.callVoiceAnchor(position);
            } else if (constantClick.equals(constantVideo)) {
//        若选择视频聊天，则呼叫视频
                fragment.callVideoAnchor(position);
            }
            // Stores the clicked flag that the next bind reads; notifyDataSetChanged then rebinds
            // every card so the icon switches.
            SpUtils.putString(context, girl.getUserid() + "click_item", String.valueOf(girl.getUserid()));
            girl.setClick(true);
            notifyDataSetChanged();
        });

        holder.bottom_km.setText(girl.getDistance() + "km");
        // The distance text is always filled, but its container stays hidden while the service's
        // latitude is exactly 0.0 or the bean's isRandomShowKm is false.
        if (ZimMyDateService.latitude == 0.0 || !girl.isRandomShowKm()) {
            holder.km_view.setVisibility(View.INVISIBLE);
        } else {
            holder.km_view.setVisibility(View.VISIBLE);
        }
        holder.sign.setText(girl.getSign());
    }

    @Override
    public int getItemCount() {
        return girls.size();
    }

    /**
     * ButterKnife.bind in the constructor looks up the views, so the fields are usable as soon as
     * the holder exists.
     */
    class RecommendViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.photo)
        ImageView photo;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.sign)
        TextView sign;
        @BindView(R.id.status_txt)
        TextView status_txt;
        @BindView(R.id.clickBtn)
        ImageButton clickBtn;
        @BindView(R.id.km_view)
        RelativeLayout km_view;
        @BindView(R.id.bottom_km)
        TextView bottom_km;
        @BindView(R.id.clickBtn_grey)
        ImageButton clickBtnGrey;


        public RecommendViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks named after the five fragment methods that the card button calls with the adapter
     * position.
     */
    public interface OnRecommendActionListener {
        void sayHi(int position);

        void sayHiAlternate(int position);

        void openChatMessage(int position);

        void callVoiceAnchor(int position);

        void callVideoAnchor(int position);
    }

    public interface OnRecommendChangeListener {
    }

    /**
     * Holder most recently returned by onCreateViewHolder; null until the first one is created.
     */
    RecommendViewHolder lastHolder;
}
