/*
 * Lists ZimGirlBean entries in item_recommend rows, filling avatar, name, online state and sign
 * through a ButterKnife-bound holder. The list is kept by reference, so callers that change it
 * must notify the adapter. A tap on a row starts ZimAnchorDetailActivity with that girl's id,
 * name, anchor type and online state as extras.
 */
package com.ixrator.date.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrator.date.R;
import com.ixrator.date.ui.activity.ZimAnchorDetailActivity;
import com.ixrator.date.ui.entity.ZimGirlBean;
import com.ixrator.date.utils.UserUtils;

import java.util.List;

/**
 * 推荐列表的适配器: 头像、昵称、在线状态、签名, 点一行进主播详情
 */
public class ZimRecomendAdapter extends RecyclerView.Adapter<ZimRecomendAdapter.RecommendViewHolder> {

    private Activity activity;
    /**
     * Shared with the caller, not copied.
     */
    private List<ZimGirlBean> girls;

    public ZimRecomendAdapter(Activity activity, List<ZimGirlBean> girls) {
        this.activity = activity;
        this.girls = girls;
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(RecommendViewHolder holder, int position) {
        // Declared final so the click listener below captures the entry bound at this position.
        final ZimGirlBean girl = girls.get(position);
        holder.name.setText(girl.getName());
        holder.status_txt.setText(girl.getOnlineState());
        holder.sign.setText(girl.getSign());
        // The avatar is loaded through UserUtils, with the activity as context.
        UserUtils.loadImage(holder.photo, activity, girl.getPhotoUrl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent jumpDetails = new Intent(activity, ZimAnchorDetailActivity.class);
                // Concatenating with "" sends the id as a String extra under "userid", whatever
                // the getter's type.
                jumpDetails.putExtra("userid", "" + girl.getUserid());
                jumpDetails.putExtra("name", girl.getName());
                jumpDetails.putExtra("anchorType", girl.getAnchorType());
                jumpDetails.putExtra("onlineState", girl.getOnlineState());
                activity.startActivity(jumpDetails);
            }
        });
    }

    @Override
    public int getItemCount() {
        return girls.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    class RecommendViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.photo)
        ImageView photo;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.status_txt)
        TextView status_txt;
        @BindView(R.id.sign)
        TextView sign;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
