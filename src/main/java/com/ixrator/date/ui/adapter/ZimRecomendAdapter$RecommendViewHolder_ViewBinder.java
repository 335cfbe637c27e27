/*
 * ButterKnife view binder for the recommend list holder; bind builds a
 * ZimRecomendAdapterRecommendUnbinder from target, finder and source and returns it.
 */
package com.ixrator.date.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimRecomendAdapter$RecommendViewHolder_ViewBinder implements ViewBinder<ZimRecomendAdapter.RecommendViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ZimRecomendAdapter.RecommendViewHolder target, Object source) {
    return new ZimRecomendAdapterRecommendUnbinder<>(target, finder, source);
  }
}
