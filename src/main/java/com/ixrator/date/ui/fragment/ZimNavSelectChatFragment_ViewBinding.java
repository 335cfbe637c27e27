/*
 * Attaches a debouncing click listener to the change view that forwards to the fragment's onClick.
 * unbind detaches it and clears the reference.
 */
package com.ixrator.date.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixrator.date.R;

/**
 * Wires the "change batch" click of a ZimNavSelectChatFragment; it has no bound fields.
 */
public class ZimNavSelectChatFragment_ViewBinding<T extends ZimNavSelectChatFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener; it is nulled afterwards.
   */
  private View changeView;

  public ZimNavSelectChatFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view = finder.findRequiredView(source, R.id.ll_change, "method 'onClick'");
    changeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Guards against a second unbind, which would otherwise reach a null changeView.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    changeView.setOnClickListener(null);
    changeView = null;

    this.target = null;
  }
}
