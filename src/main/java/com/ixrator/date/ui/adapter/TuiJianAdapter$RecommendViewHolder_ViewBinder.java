/*
 * Butter Knife binder that builds the view binding for a recommended-item holder and returns it as
 * the Unbinder that releases its views.
 */
package com.ixrator.date.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TuiJianAdapter$RecommendViewHolder_ViewBinder implements ViewBinder<TuiJianAdapter$RecommendViewHolder> {
  @Override
  public Unbinder bind(Finder finder, TuiJianAdapter$RecommendViewHolder target, Object source) {
    return new TuiJianAdapter$RecommendViewHolder_ViewBinding<>(target, finder, source);
  }
}
