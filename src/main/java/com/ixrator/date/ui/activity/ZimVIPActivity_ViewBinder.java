/*
 * Provides ButterKnife's ViewBinder for ZimVIPActivity. It passes target, finder and source to a
 * VipActivityBinding and returns that as the Unbinder.
 */
package com.ixrator.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimVIPActivity_ViewBinder implements ViewBinder<ZimVIPActivity> {
  @Override
  public Unbinder bind(Finder finder, ZimVIPActivity target, Object source) {
    return new VipActivityBinding<ZimVIPActivity>(target, finder, source);
  }
}
