/*
 * Hands ButterKnife its binder for ZimCommonActivity: bind returns a new ZimCommonActivityUnbinder
 * over the target, finder and source.
 */
package com.ixrator.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimCommonActivity_ViewBinder implements ViewBinder<ZimCommonActivity> {
  @Override
  public Unbinder bind(Finder finder, ZimCommonActivity target, Object source) {
    return new ZimCommonActivityUnbinder<>(target, finder, source);
  }
}
