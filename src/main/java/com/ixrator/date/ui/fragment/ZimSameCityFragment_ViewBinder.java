/*
 * Lets the binding framework create a ZimSameCityFragment_ViewBinding for a fragment; the returned
 * Unbinder later clears it.
 */
package com.ixrator.date.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimSameCityFragment_ViewBinder implements ViewBinder<ZimSameCityFragment> {
  @Override
  public Unbinder bind(Finder finder, ZimSameCityFragment target, Object source) {
    return new ZimSameCityFragment_ViewBinding<>(target, finder, source);
  }
}
