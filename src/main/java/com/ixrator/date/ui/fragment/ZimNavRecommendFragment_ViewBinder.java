/*
 * Butter Knife binder for ZimNavRecommendFragment: bind passes the finder, target and source to a
 * new ZimNavRecommendFragment_ViewBinding and returns it as the Unbinder.
 */
package com.ixrator.date.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimNavRecommendFragment_ViewBinder implements ViewBinder<ZimNavRecommendFragment> {
  @Override
  public Unbinder bind(Finder finder, ZimNavRecommendFragment target, Object source) {
    return new ZimNavRecommendFragment_ViewBinding<>(target, finder, source);
  }
}
