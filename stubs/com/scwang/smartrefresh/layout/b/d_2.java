// Stand-in for SmartRefreshLayout 1.x's refresh listener, under the ProGuard name that the app's code uses
// (com.scwang.smartrefresh.layout.b.d_2); no registry serves it. Written from the app's callers.
package com.scwang.smartrefresh.layout.b;

import com.scwang.smartrefresh.layout.a.j;

public interface d_2 {
    /** Called when the user pulls the list down past the threshold, or on SmartRefreshLayout.c(). */
    void a(j refreshLayout);
}
