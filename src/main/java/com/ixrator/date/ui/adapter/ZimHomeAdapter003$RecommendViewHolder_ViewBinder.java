/*
 * ButterKnife view binder for the recommend card holder: bind hands the holder, finder and source
 * to a new ZimHomeAdapter003RecommendUnbinder and returns it.
 */
package com.ixrator.date.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimHomeAdapter003$RecommendViewHolder_ViewBinder implements ViewBinder<ZimHomeAdapter003.RecommendViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ZimHomeAdapter003.RecommendViewHolder target, Object source) {
    return new ZimHomeAdapter003RecommendUnbinder<>(target, finder, source);
  }
}
