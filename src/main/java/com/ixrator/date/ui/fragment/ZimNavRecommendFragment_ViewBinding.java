/*
 * Finds the recommend fragment's list and refresh layout on the source and stores them in the
 * fragment. unbind nulls both and can run only once.
 */
package com.ixrator.date.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixrator.date.R;

/**
 * Binds the recommend list and its swipe refresh layout of a ZimNavRecommendFragment.
 */
public class ZimNavRecommendFragment_ViewBinding<T extends ZimNavRecommendFragment> implements Unbinder {
  protected T target;

  public ZimNavRecommendFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A missing or mistyped id makes this throw at bind time.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_msg, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRecyclerView = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
