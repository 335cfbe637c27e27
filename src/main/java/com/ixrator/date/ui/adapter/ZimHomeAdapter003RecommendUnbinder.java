/*
 * Binds the eight views of a ZimHomeAdapter003.RecommendViewHolder through ButterKnife's Finder
 * and clears them again in unbind. Each binder can unbind only once, because the holder reference
 * is dropped at the end of the first call.
 */
package com.ixrator.date.ui.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixrator.date.R;

/**
 * Binds the views of one item_home_recommend_003 row.
 */
public class ZimHomeAdapter003RecommendUnbinder<T extends ZimHomeAdapter003.RecommendViewHolder> implements Unbinder {
  protected T target;

  public ZimHomeAdapter003RecommendUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.photo = finder.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.sign = finder.findRequiredViewAsType(source, R.id.sign, "field 'sign'", TextView.class);
    target.status_txt = finder.findRequiredViewAsType(source, R.id.status_txt, "field 'status_txt'", TextView.class);
    // Both the normal and the grey button are looked up as ImageButton, so each id must refer to
    // one in the layout; a missing view fails the required lookup.
    target.clickBtn = finder.findRequiredViewAsType(source, R.id.clickBtn, "field 'clickBtn'", ImageButton.class);
    target.km_view = finder.findRequiredViewAsType(source, R.id.km_view, "field 'km_view'", RelativeLayout.class);
    target.bottom_km = finder.findRequiredViewAsType(source, R.id.bottom_km, "field 'bottom_km'", TextView.class);
    target.clickBtnGrey = finder.findRequiredViewAsType(source, R.id.clickBtn_grey, "field 'clickBtnGrey'", ImageButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.photo = null;
    target.name = null;
    target.sign = null;
    target.status_txt = null;
    target.clickBtn = null;
    target.km_view = null;
    target.bottom_km = null;
    target.clickBtnGrey = null;

    this.target = null;
  }
}
