/*
 * ButterKnife view binder for the message list holder; bind returns a new
 * ZimMessageAdapterMyViewHolderUnbinder built from target, finder and source.
 */
package com.ixrator.date.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimMessageAdapter$MyViewHolder_ViewBinder implements ViewBinder<ZimMessageAdapter.MyViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ZimMessageAdapter.MyViewHolder target, Object source) {
    return new ZimMessageAdapterMyViewHolderUnbinder<>(target, finder, source);
  }
}
