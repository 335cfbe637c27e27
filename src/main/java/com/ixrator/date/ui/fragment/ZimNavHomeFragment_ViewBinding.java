/*
 * Looks up the fragment's list and refresh layout in the constructor and writes them into its
 * fields. unbind nulls those fields, and it may run only once.
 */
package com.ixrator.date.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixrator.date.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the anchor list and its refresh layout of a ZimNavHomeFragment.
 */
public class ZimNavHomeFragment_ViewBinding<T extends ZimNavHomeFragment> implements Unbinder {
  protected T target;

  public ZimNavHomeFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The layout
    // must therefore hold rv_msg as a RecyclerView and refresh_layout as a SmartRefreshLayout.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_msg, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRecyclerView = null;
    target.refreshLayout = null;

    // Clearing target makes any second unbind fail the null check above instead of running again.
    this.target = null;
  }
}
