/*
 * Makes pages reachable only from code by refusing both stages of the pager's touch handling.
 */
package com.ixrator.date.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 不响应滑动的 ViewPager, 只通过 setCurrentItem 切换页面
 */
public class ZimViewPagerSlide extends ViewPager {

    public ZimViewPagerSlide(Context context) {
        super(context);
    }

    public ZimViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves touches to the child pages, so buttons inside a page still work.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The pager never consumes a drag, so a swipe cannot change the page.
        return false;
    }
}
