/*
 * Stores the single image view of a ZimHomeTopAdapter.ViewHolder on bind and sets it to null on
 * unbind, which may run only once per binder.
 */
package com.ixrator.date.ui.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixrator.date.R;

/**
 * Binds the photo of one item_main_list_top cell.
 */
public class ZimHomeTopAdapterViewHolderUnbinder<T extends ZimHomeTopAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ZimHomeTopAdapterViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.img = finder.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.img = null;

    this.target = null;
  }
}
