/*
 * RecyclerView meant to sit inside a scrolling parent that measures all of its items at full
 * height. When a child view is removed, any Glide image request bound to that view is cleared.
 */
package com.ixrator.date.config;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * 此可包裹的RecyclerView
 */
public class RecylerViewScrollView extends RecyclerView {
    public RecylerViewScrollView(Context context) {
        super(context);
    }

    public RecylerViewScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The spec's top two bits hold the mode, so the size must fit in 30 bits; shifting by two
        // gives the largest such height, which lets every row be measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
    @Override
    public void onViewRemoved(View view) {
        super.onViewRemoved(view);
        if (view != null) {
            Glide.clear(view);
        }
    }
}
