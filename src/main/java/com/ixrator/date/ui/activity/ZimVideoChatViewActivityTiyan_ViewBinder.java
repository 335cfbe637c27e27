/*
 * Provides ButterKnife's ViewBinder for ZimVideoChatViewActivityTiyan. It builds a
 * VideoChatViewActivityTiyanBinding from target, finder and source and returns it as the Unbinder.
 */
package com.ixrator.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimVideoChatViewActivityTiyan_ViewBinder implements ViewBinder<ZimVideoChatViewActivityTiyan> {
  @Override
  public Unbinder bind(Finder finder, ZimVideoChatViewActivityTiyan target, Object source) {
    return new VideoChatViewActivityTiyanBinding<ZimVideoChatViewActivityTiyan>(target, finder, source);
  }
}
