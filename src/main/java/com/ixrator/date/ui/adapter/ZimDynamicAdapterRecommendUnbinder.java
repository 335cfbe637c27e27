/*
 * Implements ButterKnife's Unbinder for a ZimDynamicAdapter.RecommendViewHolder. The constructor
 * looks up each view in source through the Finder and stores it on the holder. unbind later sets
 * the same fields back to null and forgets the holder, so one pair of calls leaves the holder with
 * no view references.
 */
package com.ixrator.date.ui.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixrator.date.R;

/**
 * Binds the sixteen views of a feed row (item_dynamic_recommend) to the holder's fields; no clicks are wired here.
 */
public class ZimDynamicAdapterRecommendUnbinder<T extends ZimDynamicAdapter.RecommendViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  public ZimDynamicAdapterRecommendUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a missing id or a wrong view type makes the Finder fail, and the
    // quoted field name is what its error reports. Adding a view means a line here and a matching
    // null assignment in unbind.
    target.llLiked = finder.findRequiredViewAsType(source, R.id.ll_liked, "field 'llLiked'", LinearLayout.class);
    target.comment = finder.findRequiredViewAsType(source, R.id.comment, "field 'comment'", ImageView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.photo = finder.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.topInfo = finder.findRequiredViewAsType(source, R.id.top_info, "field 'topInfo'", LinearLayout.class);
    target.topic = finder.findRequiredViewAsType(source, R.id.topic, "field 'topic'", TextView.class);
    target.play = finder.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
    target.likeNum = finder.findRequiredViewAsType(source, R.id.like_num, "field 'likeNum'", TextView.class);
    target.likeIcon = finder.findRequiredViewAsType(source, R.id.like_icon, "field 'likeIcon'", ImageView.class);
    target.btn_layout = finder.findRequiredViewAsType(source, R.id.btn_layout, "field 'btn_layout'", RelativeLayout.class);
    target.mAttention = finder.findRequiredViewAsType(source, R.id.attention, "field 'mAttention'", TextView.class);
    target.onlyOneImage = finder.findRequiredViewAsType(source, R.id.onlyOneImage, "field 'onlyOneImage'", ImageView.class);
    target.fl_dynamic_photo = finder.findRequiredViewAsType(source, R.id.fl_dynamic_photo, "field 'fl_dynamic_photo'", FrameLayout.class);
    target.tvNumber = finder.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvSayHi = finder.findRequiredViewAsType(source, R.id.tvSayHi, "field 'tvSayHi'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.llLiked = null;
    target.comment = null;
    target.time = null;
    target.name = null;
    target.photo = null;
    target.topInfo = null;
    target.topic = null;
    target.play = null;
    target.likeNum = null;
    target.likeIcon = null;
    target.btn_layout = null;
    target.mAttention = null;
    target.onlyOneImage = null;
    target.fl_dynamic_photo = null;
    target.tvNumber = null;
    target.tvSayHi = null;

    // Dropping the holder makes any later unbind reach the check above.
    this.target = null;
  }
}
