/*
 * Butter Knife binder that builds the view binding for an anchor detail view holder and returns it
 * as the Unbinder that releases those views.
 */
package com.ixrator.date.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AnchorAdapter$AnchorViewHolder_ViewBinder implements ViewBinder<AnchorAdapter.AnchorViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AnchorAdapter.AnchorViewHolder target, Object source) {
    return new AnchorAdapter$AnchorViewHolder_ViewBinding<>(target, finder, source);
  }
}
