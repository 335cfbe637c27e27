/*
 * Entry point ButterKnife uses for this fragment: bind wraps the target, finder and source in a
 * ZimNavMyFragment003_ViewBinding, returned as an Unbinder.
 */
package com.ixrator.date.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimNavMyFragment003_ViewBinder implements ViewBinder<ZimNavMyFragment003> {
  @Override
  public Unbinder bind(Finder finder, ZimNavMyFragment003 target, Object source) {
    return new ZimNavMyFragment003_ViewBinding<>(target, finder, source);
  }
}
