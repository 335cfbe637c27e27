/*
 * Hands ButterKnife its binder for ZimAllBlindDateActivity: bind returns a new
 * AllBlindDateActivityBinding over the target, finder and source.
 */
package com.ixrator.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimAllBlindDateActivity_ViewBinder implements ViewBinder<ZimAllBlindDateActivity> {
  @Override
  public Unbinder bind(Finder finder, ZimAllBlindDateActivity target, Object source) {
    return new AllBlindDateActivityBinding<>(target, finder, source);
  }
}
