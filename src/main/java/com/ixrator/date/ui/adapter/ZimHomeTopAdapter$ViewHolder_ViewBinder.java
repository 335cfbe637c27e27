/*
 * ButterKnife view binder for the top list holder; bind builds a
 * ZimHomeTopAdapterViewHolderUnbinder from target, finder and source and returns it.
 */
package com.ixrator.date.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimHomeTopAdapter$ViewHolder_ViewBinder implements ViewBinder<ZimHomeTopAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ZimHomeTopAdapter.ViewHolder target, Object source) {
    return new ZimHomeTopAdapterViewHolderUnbinder<>(target, finder, source);
  }
}
