// Stand-in for SmartRefreshLayout 1.x's refresh-and-load-more listener, under the ProGuard name that the
// app's code uses (com.scwang.smartrefresh.layout.b.e_2); no registry serves it. Written from the app's callers.
package com.scwang.smartrefresh.layout.b;

import com.scwang.smartrefresh.layout.a.j;

public interface e_2 extends d_2 {
    /** Called when the user pulls the end of the list up past the threshold. */
    void b(j refreshLayout);
}
