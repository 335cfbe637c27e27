/*
 * Each bind call creates a new TiyanActivity2Binding from the finder, target and source it
 * receives, and returns it as the Unbinder.
 */
package com.ixrator.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife entry for TiyanActivity2; TiyanActivity2Binding performs binding and unbinding.
 */
public final class TiyanActivity2_ViewBinder implements ViewBinder<TiyanActivity2> {
  @Override
  public Unbinder bind(Finder finder, TiyanActivity2 target, Object source) {
    return new TiyanActivity2Binding<TiyanActivity2>(target, finder, source);
  }
}
