/*
 * Looks up the photo, name, status and sign views of a ZimRecomendAdapter.RecommendViewHolder by
 * id and stores them on it. unbind nulls the same four fields and can run only once.
 */
package com.ixrator.date.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixrator.date.R;

/**
 * Binds the views of one item_recommend row.
 */
public class ZimRecomendAdapterRecommendUnbinder<T extends ZimRecomendAdapter.RecommendViewHolder> implements Unbinder {
  protected T target;

  public ZimRecomendAdapterRecommendUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each view is required and cast to the declared type, so a layout without one of these ids
    // fails here.
    target.photo = finder.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.status_txt = finder.findRequiredViewAsType(source, R.id.status_txt, "field 'status_txt'", TextView.class);
    target.sign = finder.findRequiredViewAsType(source, R.id.sign, "field 'sign'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.photo = null;
    target.name = null;
    target.status_txt = null;
    target.sign = null;

    this.target = null;
  }
}
