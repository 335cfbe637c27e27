/*
 * ButterKnife view binder for the blacklist holder; bind builds a
 * ZimRelateAdapterBlackListUnbinder from target, finder and source and returns it.
 */
package com.ixrator.date.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimRelateAdapter$BlackListViewHolder_ViewBinder implements ViewBinder<ZimRelateAdapter.BlackListViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ZimRelateAdapter.BlackListViewHolder target, Object source) {
    return new ZimRelateAdapterBlackListUnbinder<>(target, finder, source);
  }
}
