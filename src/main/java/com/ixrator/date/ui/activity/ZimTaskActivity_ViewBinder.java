/*
 * Returns a TaskActivityUnbinder built from the target, finder and source when ButterKnife binds
 * ZimTaskActivity.
 */
package com.ixrator.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimTaskActivity_ViewBinder implements ViewBinder<ZimTaskActivity> {
  @Override
  public Unbinder bind(Finder finder, ZimTaskActivity target, Object source) {
    return new TaskActivityUnbinder<>(target, finder, source);
  }
}
