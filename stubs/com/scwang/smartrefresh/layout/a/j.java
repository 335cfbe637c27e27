// Stand-in for SmartRefreshLayout 1.x's refresh-layout interface, under the ProGuard name that the app's
// code uses (com.scwang.smartrefresh.layout.a.j); no registry serves it. Written from the app's callers:
// a listener ends a load-more with a() and a refresh with b().
package com.scwang.smartrefresh.layout.a;

public interface j {
    /** Ends the running load-more. */
    j a();

    /** Ends the running refresh. */
    j b();
}
