// Stand-in for SmartRefreshLayout 1.x's refresh-and-load-more listener
// (com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener); no registry serves it. Written from the
// app's callers.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
