/*
 * Provides ButterKnife's ViewBinder for ZimVideoChatViewActivity. It builds a
 * VideoChatViewActivityBinding from target, finder and source and returns it to the caller as the
 * Unbinder.
 */
package com.ixrator.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimVideoChatViewActivity_ViewBinder implements ViewBinder<ZimVideoChatViewActivity> {
  @Override
  public Unbinder bind(Finder finder, ZimVideoChatViewActivity target, Object source) {
    return new VideoChatViewActivityBinding<ZimVideoChatViewActivity>(target, finder, source);
  }
}
