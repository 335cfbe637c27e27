/*
 * Creates the binding for a ZimNavHomeFragment. bind returns a ZimNavHomeFragment_ViewBinding,
 * whose unbind later releases the fragment's view fields.
 */
package com.ixrator.date.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimNavHomeFragment_ViewBinder implements ViewBinder<ZimNavHomeFragment> {
  @Override
  public Unbinder bind(Finder finder, ZimNavHomeFragment target, Object source) {
    return new ZimNavHomeFragment_ViewBinding<>(target, finder, source);
  }
}
