/*
 * Returns a ZimSettingActivityUnbinder built from the target, finder and source when ButterKnife
 * binds ZimSettingActivity.
 */
package com.ixrator.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimSettingActivity_ViewBinder implements ViewBinder<ZimSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, ZimSettingActivity target, Object source) {
    return new ZimSettingActivityUnbinder<>(target, finder, source);
  }
}
