/*
 * Hands the target fragment, finder and source to ZimNavMyFragment2_ViewBinding, whose Unbinder is
 * returned to ButterKnife.
 */
package com.ixrator.date.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimNavMyFragment2_ViewBinder implements ViewBinder<ZimNavMyFragment2> {
  @Override
  public Unbinder bind(Finder finder, ZimNavMyFragment2 target, Object source) {
    return new ZimNavMyFragment2_ViewBinding<>(target, finder, source);
  }
}
