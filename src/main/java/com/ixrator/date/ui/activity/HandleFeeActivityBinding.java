/*
 * Binds the freeRecycler RecyclerView of a ZimHandleFeeActivity into the target. It also attaches
 * debounced click listeners to the back and fee_handle views, and both listeners forward to
 * target.onClick. The binding keeps its own references to those two views so that unbind can
 * detach their listeners. unbind then nulls everything and rejects a second call.
 */
package com.ixrator.date.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixrator.date.R;

public class HandleFeeActivityBinding<T extends ZimHandleFeeActivity> implements Unbinder {
    protected T target;

    private View backView;

    private View feeHandleView;

    public HandleFeeActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.freeRecycler = finder.findRequiredViewAsType(source, R.id.freeRecycler, "field 'freeRecycler'", RecyclerView.class);
        view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // fee_handle and back share target.onClick, so the clicked view passed along is what tells
        // them apart there.
        view = finder.findRequiredView(source, R.id.fee_handle, "method 'onClick'");
        feeHandleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Only freeRecycler is a target field; the two clickable views live in this binding's own
        // fields.
        target.freeRecycler = null;

        backView.setOnClickListener(null);
        backView = null;
        feeHandleView.setOnClickListener(null);
        feeHandleView = null;

        this.target = null;
    }
}
