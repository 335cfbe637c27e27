/*
 * Linear layout manager that survives failed layout passes: an exception thrown during child
 * layout is caught and printed rather than crashing, and predictive item animations are turned
 * off, which stops RecyclerView from running the extra pre-layout pass those animations need.
 */
package com.ixrator.date.config;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewBugLayoutManager extends LinearLayoutManager{
    public RecyclerViewBugLayoutManager (Context context){
        super(context);
    }

    public RecyclerViewBugLayoutManager (Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        super(context,attrs,defStyleAttr,defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            //捕获布局时的异常
            super.onLayoutChildren(recycler, state);
        }catch (Exception e){
            e.printStackTrace();

        }
    }
    @Override
    //禁用预测性条目动画
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
