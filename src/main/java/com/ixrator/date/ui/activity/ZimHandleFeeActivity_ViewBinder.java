/*
 * Hands ButterKnife its binder for ZimHandleFeeActivity: bind returns a new
 * HandleFeeActivityBinding over the target, finder and source.
 */
package com.ixrator.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimHandleFeeActivity_ViewBinder implements ViewBinder<ZimHandleFeeActivity> {
  @Override
  public Unbinder bind(Finder finder, ZimHandleFeeActivity target, Object source) {
    return new HandleFeeActivityBinding<>(target, finder, source);
  }
}
