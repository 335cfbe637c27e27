/*
 * Hands ButterKnife its binder for ZimGuiZeActivity: bind returns a new GuiZeActivityBinding over
 * the target, finder and source.
 */
package com.ixrator.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimGuiZeActivity_ViewBinder implements ViewBinder<ZimGuiZeActivity> {
  @Override
  public Unbinder bind(Finder finder, ZimGuiZeActivity target, Object source) {
    return new GuiZeActivityBinding<>(target, finder, source);
  }
}
