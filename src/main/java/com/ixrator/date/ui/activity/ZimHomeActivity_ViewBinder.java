/*
 * Hands ButterKnife its binder for ZimHomeActivity: bind returns a new HomeActivityBinding over
 * the target, finder and source.
 */
package com.ixrator.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimHomeActivity_ViewBinder implements ViewBinder<ZimHomeActivity> {
  @Override
  public Unbinder bind(Finder finder, ZimHomeActivity target, Object source) {
    return new HomeActivityBinding<>(target, finder, source);
  }
}
