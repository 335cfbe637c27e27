// Stand-in for SmartRefreshLayout 1.x's refresh-layout interface (com.scwang.smartrefresh.layout.api.RefreshLayout);
// no registry serves it. Written from the app's callers: a listener ends a load-more with finishLoadMore() and a
// refresh with finishRefresh().
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Ends the running load-more. */
    RefreshLayout finishLoadMore();

    /** Ends the running refresh. */
    RefreshLayout finishRefresh();
}
