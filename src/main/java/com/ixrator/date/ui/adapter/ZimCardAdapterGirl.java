/*
 * Binds one ZimGirlBean per card, reusing convertView, and routes the card button's click to a
 * CardActionListener by list position. The greeted state comes from SpUtils under "hi_" plus the
 * user id and is read again on every bind.
 */
package com.ixrator.date.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrator.date.R;
import com.ixrator.date.ui.entity.ZimGirlBean;
import com.ixrator.date.utils.SpUtils;
import com.ixrator.date.utils.UserUtils;

import java.util.List;

/**
 * 同城卡片的适配器: 一张卡片一位主播; 卡片右下角的按钮, VIP 是通话, 否则未打招呼时是打招呼, 打过招呼是私聊,
 * 非 VIP 又未开放免费使用时不显示
 */
public class ZimCardAdapterGirl extends BaseAdapter {

    private Activity activity;
    /**
     * The caller's list itself, not a copy; the count and positions follow its changes after
     * notifyDataSetChanged.
     */
    private List<ZimGirlBean> girls;
    private boolean isVip;
    private boolean free;
    private CardActionListener cardActionListener;

    public ZimCardAdapterGirl(Activity activity, List<ZimGirlBean> girls, boolean isVip, boolean free) {
        this.activity = activity;
        this.girls = girls;
        this.isVip = isVip;
        this.free = free;
    }

    public void setCardActionListener(CardActionListener cardActionListener) {
        this.cardActionListener = cardActionListener;
    }

    @Override
    public int getCount() {
        return girls.size();
    }

    @Override
    public Object getItem(int position) {
        return girls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled card is overwritten field by field, so every view must be set on each call,
        // including the button's visibility and listener.
        View card = convertView != null ? convertView : LayoutInflater.from(activity).inflate(R.layout.item_card_girl, parent, false);
        ZimGirlBean girl = girls.get(position);
        ((TextView) card.findViewById(R.id.name)).setText(girl.getName());
        ((TextView) card.findViewById(R.id.status_txt)).setText(girl.getOnlineState() + "  " + girl.getDistance() + "km");
        ((TextView) card.findViewById(R.id.sign)).setText(girl.getSign());
        UserUtils.loadImage(card.findViewById(R.id.photo), activity, girl.getPhotoUrl());
        ImageView action = card.findViewById(R.id.clickBtn);
        final boolean greeted = SpUtils.getBoolean(activity, "hi_" + girl.getUserid(), false);
        action.setVisibility(isVip || free ? View.VISIBLE : View.GONE);
        // For example, a non-VIP card with free on and a stored greeting shows the private chat
        // icon; a VIP card always shows the call icon.
        action.setImageResource(isVip ? R.drawable.icon_dt_voice : greeted ? R.drawable.icon_dt_siliao : R.drawable.icon_dt_xihuan);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, the tap is ignored.
                if (cardActionListener == null) {
                    return;
                }
                if (isVip) {
                    cardActionListener.callAnchor(position);
                } else if (greeted) {
                    cardActionListener.openChat(position);
                } else {
                    cardActionListener.sayHi(position);
                    // Rebinding re-reads the greeted flag, so the icon and the next tap change
                    // once that flag has been stored.
                    notifyDataSetChanged();
                }
            }
        });
        return card;
    }

    /**
     * Every method gets the position in the list that was given to the constructor.
     */
    public interface CardActionListener {
        void sayHi(int position);

        void openChat(int position);

        void callAnchor(int position);
    }
}
