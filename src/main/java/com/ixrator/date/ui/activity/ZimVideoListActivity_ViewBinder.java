/*
 * Provides ButterKnife's ViewBinder for ZimVideoListActivity. It builds a VideoListActivityBinding
 * from target, finder and source and returns it as the Unbinder.
 */
package com.ixrator.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimVideoListActivity_ViewBinder implements ViewBinder<ZimVideoListActivity> {
  @Override
  public Unbinder bind(Finder finder, ZimVideoListActivity target, Object source) {
    return new VideoListActivityBinding<ZimVideoListActivity>(target, finder, source);
  }
}
