// Stand-in for SmartRefreshLayout 1.x's refresh listener (com.scwang.smartrefresh.layout.listener.OnRefreshListener);
// no registry serves it. Written from the app's callers.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    /** Called when the user pulls the list down past the threshold, or on SmartRefreshLayout.autoRefresh(). */
    void onRefresh(RefreshLayout refreshLayout);
}
