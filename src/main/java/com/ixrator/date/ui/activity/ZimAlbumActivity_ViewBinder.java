/*
 * Hands ButterKnife its binder for ZimAlbumActivity: bind returns a new AlbumActivityBinding built
 * over the target, finder and source.
 */
package com.ixrator.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimAlbumActivity_ViewBinder implements ViewBinder<ZimAlbumActivity> {
  @Override
  public Unbinder bind(Finder finder, ZimAlbumActivity target, Object source) {
    return new AlbumActivityBinding<>(target, finder, source);
  }
}
