/*
 * Provides ButterKnife's ViewBinder for ZimVoiceChatViewActivity. It builds a
 * ZimVoiceChatViewActivityUnbinder from target, finder and source and returns it for later
 * unbinding.
 */
package com.ixrator.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimVoiceChatViewActivity_ViewBinder implements ViewBinder<ZimVoiceChatViewActivity> {
  @Override
  public Unbinder bind(Finder finder, ZimVoiceChatViewActivity target, Object source) {
    return new ZimVoiceChatViewActivityUnbinder<ZimVoiceChatViewActivity>(target, finder, source);
  }
}
