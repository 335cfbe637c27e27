/*
 * Implements ButterKnife's ViewBinder for the feed row holder: bind passes the target, finder and
 * source to a ZimDynamicAdapterRecommendUnbinder and returns it as the Unbinder.
 */
package com.ixrator.date.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimDynamicAdapter$RecommendViewHolder_ViewBinder implements ViewBinder<ZimDynamicAdapter.RecommendViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ZimDynamicAdapter.RecommendViewHolder target, Object source) {
    return new ZimDynamicAdapterRecommendUnbinder<>(target, finder, source);
  }
}
