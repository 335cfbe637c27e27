/*
 * ButterKnife view binder for the second blacklist holder; bind builds a
 * ZimRelateAdapter2BlackListUnbinder from target, finder and source and returns it.
 */
package com.ixrator.date.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimRelateAdapter2$BlackListViewHolder_ViewBinder implements ViewBinder<ZimRelateAdapter2.BlackListViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ZimRelateAdapter2.BlackListViewHolder target, Object source) {
    return new ZimRelateAdapter2BlackListUnbinder<>(target, finder, source);
  }
}
