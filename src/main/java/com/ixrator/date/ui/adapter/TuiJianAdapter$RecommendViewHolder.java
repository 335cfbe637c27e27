/*
 * View holder for one recommended item, holding a single image view declared for Butter Knife
 * binding by the photo id.
 */
package com.ixrator.date.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixrator.date.R;

class TuiJianAdapter$RecommendViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.photo)
  ImageView photo;

  protected TuiJianAdapter$RecommendViewHolder(View itemView) {
    super(itemView);
  }
}
