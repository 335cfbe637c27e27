/*
 * Butter Knife binder that builds the view binding for a black-list holder and hands it back as
 * the Unbinder used to release its views.
 */
package com.ixrator.date.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimBlackListAdapter$BlackListViewHolder_ViewBinder implements ViewBinder<ZimBlackListAdapter.BlackListViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ZimBlackListAdapter.BlackListViewHolder target, Object source) {
    return new ZimBlackListAdapter$BlackListViewHolder_ViewBinding<>(target, finder, source);
  }
}
