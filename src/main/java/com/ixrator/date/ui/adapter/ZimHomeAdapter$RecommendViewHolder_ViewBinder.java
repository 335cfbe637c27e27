/*
 * Implements ButterKnife's ViewBinder for the home recommendation holder: bind passes the target,
 * finder and source to a HomeRecommendViewHolderUnbinder and returns it as the Unbinder.
 */
package com.ixrator.date.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimHomeAdapter$RecommendViewHolder_ViewBinder implements ViewBinder<ZimHomeAdapter$RecommendViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ZimHomeAdapter$RecommendViewHolder target, Object source) {
    return new HomeRecommendViewHolderUnbinder<>(target, finder, source);
  }
}
