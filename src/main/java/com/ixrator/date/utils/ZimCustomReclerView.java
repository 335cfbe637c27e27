/*
 * A RecyclerView subclass that only supplies the code and XML-inflation constructors, so it
 * behaves as a plain RecyclerView.
 */
package com.ixrator.date.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 会员页由代码定时滚动的列表
 */
public class ZimCustomReclerView extends RecyclerView {

    public ZimCustomReclerView(Context context) {
        super(context);
    }

    public ZimCustomReclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
