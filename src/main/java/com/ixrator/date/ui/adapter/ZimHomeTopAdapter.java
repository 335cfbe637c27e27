/*
 * Shows a row of rounded photos, one per ZimGirlBean; tapping a photo opens
 * ZimAnchorDetailActivity for that user. The list is kept by reference, or left empty when null is
 * passed, and each bind only sets the click listener and loads the image.
 */
package com.ixrator.date.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrator.date.R;
import com.ixrator.date.ui.activity.ZimAnchorDetailActivity;
import com.ixrator.date.ui.entity.ZimGirlBean;
import com.ixrator.date.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ZimHomeTopAdapter extends RecyclerView.Adapter<ZimHomeTopAdapter.ViewHolder> {

    private Context context;

    private List<ZimGirlBean> girls = new ArrayList<>();

    public ZimHomeTopAdapter(List<ZimGirlBean> girls, Context context) {
        this.context = context;
        if (girls != null)
            this.girls = girls;
    }

    /**
     * Each position is its own view type, so holders are not shared between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // lastHolder keeps the newest created holder.
        lastHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_main_list_top, parent, false));
        return lastHolder;
    }

    @Override
    public void onBindViewHolder(final ZimHomeTopAdapter.ViewHolder holder, int position) {
        final ZimGirlBean girl = girls.get(position);

        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent jumpDetails = new Intent(context, ZimAnchorDetailActivity.class);
                // Only the id and name come from the bean, with the id turned into a String;
                // anchorType is always "voice" and no online state is sent.
                jumpDetails.putExtra("userid", "" + girl.getUserid());
                jumpDetails.putExtra("name", girl.getName());
                jumpDetails.putExtra("anchorType", "voice");
                context.startActivity(jumpDetails);
            }
        });
        // Loads the photo URL into the image with ImageLoader.loadRounded, passing 20 as its
        // rounding argument.
        ImageLoader.loadRounded(context, girl.getPhotoUrl(), holder.img, 20);
    }

    @Override
    public int getItemCount() {
        return girls.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img)
        ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Most recent holder from onCreateViewHolder; null before the first one is created.
     */
    ViewHolder lastHolder;
}
