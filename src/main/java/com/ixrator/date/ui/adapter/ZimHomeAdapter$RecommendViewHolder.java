/*
 * Declares the views of a home-list recommendation row as @BindView fields keyed by resource id.
 * They include name and status texts, a round-rect photo, the top info and button layouts, and
 * distance views. The fields are package-private so a ButterKnife ViewBinder in this package can
 * assign them.
 */
package com.ixrator.date.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixrator.date.R;
import com.ixrator.date.widget.ZimRoundRectImageView;

class ZimHomeAdapter$RecommendViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.ic_img)
  ImageView ic_img;

  @BindView(R.id.name)
  TextView name;

  @BindView(R.id.status_txt)
  TextView status_txt;

  @BindView(R.id.status)
  TextView status;

  @BindView(R.id.photo)
  ZimRoundRectImageView photo;

  @BindView(R.id.top_info)
  RelativeLayout topInfo;

  @BindView(R.id.btn_layout)
  RelativeLayout btn_layout;

  @BindView(R.id.btn_layout_txt)
  TextView btn_layout_txt;

  @BindView(R.id.bottom_km)
  TextView bottom_km;

  @BindView(R.id.line)
  RelativeLayout line;

  @BindView(R.id.km_view)
  RelativeLayout km_view;

  protected ZimHomeAdapter$RecommendViewHolder() {
    super(null);
  }
}
