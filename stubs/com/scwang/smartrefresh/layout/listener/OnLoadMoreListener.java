// Stand-in for SmartRefreshLayout 1.x's load-more listener (com.scwang.smartrefresh.layout.listener.OnLoadMoreListener);
// no registry serves it. Written from the app's callers.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    /** Called when the user pulls the end of the list up past the threshold. */
    void onLoadMore(RefreshLayout refreshLayout);
}
