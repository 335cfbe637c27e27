/*
 * Butter Knife binder for ZimNavSelectChatFragment: bind passes the finder, target and source to a
 * new ZimNavSelectChatFragment_ViewBinding and returns it as the Unbinder.
 */
package com.ixrator.date.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimNavSelectChatFragment_ViewBinder implements ViewBinder<ZimNavSelectChatFragment> {
  @Override
  public Unbinder bind(Finder finder, ZimNavSelectChatFragment target, Object source) {
    return new ZimNavSelectChatFragment_ViewBinding<>(target, finder, source);
  }
}
