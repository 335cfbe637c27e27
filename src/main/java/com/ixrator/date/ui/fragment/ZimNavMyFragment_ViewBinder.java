/*
 * Butter Knife binder for ZimNavMyFragment: bind passes the finder, target and source to a new
 * ZimNavMyFragment_ViewBinding and returns it as the Unbinder.
 */
package com.ixrator.date.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimNavMyFragment_ViewBinder implements ViewBinder<ZimNavMyFragment> {
  @Override
  public Unbinder bind(Finder finder, ZimNavMyFragment target, Object source) {
    return new ZimNavMyFragment_ViewBinding<>(target, finder, source);
  }
}
