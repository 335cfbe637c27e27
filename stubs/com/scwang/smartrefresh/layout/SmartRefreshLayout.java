// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout); no registry serves it.
// Written from the app's callers: it hosts its child (the list); pulling the list down from its top past a
// threshold calls the refresh listener, pulling it up from its end calls the load-more listener, and
// autoRefresh() starts a refresh from code.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private final float triggerDistance;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private int pull;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    /** Sets the listener for both refresh and load-more. */
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    /** Sets the refresh listener. */
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /**
     * Switches automatic load-more. This stand-in loads more only on the user's pull-up, never by itself,
     * so switching the automatic one off changes nothing.
     */
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        return this;
    }

    /** Starts a refresh as if the user had pulled the list down. */
    public void autoRefresh() {
        // The listener runs at once, inside this call; the library first plays its header
        // animation and calls it later.
        refresh();
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Only clears the flag here; the library also closes its header with an animation.
        refreshing = false;
        return this;
    }

    private void refresh() {
        if (refreshListener != null && !refreshing) {
            refreshing = true;
            refreshListener.onRefresh(this);
        }
    }

    private void loadMore() {
        if (loadMoreListener != null && !loading) {
            loading = true;
            loadMoreListener.onLoadMore(this);
        }
    }

    /** Takes the gesture over when the list is dragged down at its top or up at its end. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pull = 0;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            pull = pullOf(event.getY() - downY);
        }
        return pull != 0;
    }

    /** 1 for a pull down at the list's top, -1 for a pull up at its end, else 0. */
    private int pullOf(float dy) {
        View list = getChildAt(0);
        if (list == null || Math.abs(dy) <= touchSlop) {
            return 0;
        }
        return dy > 0 ? (list.canScrollVertically(-1) ? 0 : 1) : (list.canScrollVertically(1) ? 0 : -1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View list = getChildAt(0);
        if (list == null) {
            return false;
        }
        float offset = (event.getY() - downY) / 2;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pull == 0) {
                    pull = pullOf(offset * 2);
                }
                list.setTranslationY(pull > 0 ? Math.max(0, offset) : pull < 0 ? Math.min(0, offset) : 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                list.setTranslationY(0);
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (pull > 0 && offset >= triggerDistance) {
                        refresh();
                    } else if (pull < 0 && -offset >= triggerDistance) {
                        loadMore();
                    }
                }
                pull = 0;
                return true;
        }
        return false;
    }
}
