/*
 * Returns a SignInActivityUnbinder built from the target, finder and source when ButterKnife binds
 * ZimSignInActivity.
 */
package com.ixrator.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimSignInActivity_ViewBinder implements ViewBinder<ZimSignInActivity> {
  @Override
  public Unbinder bind(Finder finder, ZimSignInActivity target, Object source) {
    return new SignInActivityUnbinder<>(target, finder, source);
  }
}
