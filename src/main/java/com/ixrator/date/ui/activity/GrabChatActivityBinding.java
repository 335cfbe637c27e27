/*
 * Connects a ZimGrabChatActivity to its layout. It fills two photo ImageViews, three TextViews and
 * the grabBtn field. It attaches debounced click listeners to grab_btn and back, and both
 * listeners forward the clicked view to target.onClick. unbind reverses all of this once: it nulls
 * the target's fields, detaches both listeners and drops the binding's own view references.
 */
package com.ixrator.date.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixrator.date.R;

public class GrabChatActivityBinding<T extends ZimGrabChatActivity> implements Unbinder {
    protected T target;

    private View grabBtnView;

    private View backView;

    public GrabChatActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.photoBg = finder.findRequiredViewAsType(source, R.id.photo, "field 'photoBg'", ImageView.class);
        target.photoSmall = finder.findRequiredViewAsType(source, R.id.photo_small, "field 'photoSmall'", ImageView.class);
        target.mName = finder.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mState = finder.findRequiredViewAsType(source, R.id.state, "field 'mState'", TextView.class);
        target.tips = finder.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
        // One lookup serves both the grabBtn field and the click listener, and the description
        // names both uses so that a missing-view error covers each.
        view = finder.findRequiredView(source, R.id.grab_btn, "field 'grabBtn' and method 'onClick'");
        // castView throws if the view already found is not an ImageView.
        target.grabBtn = finder.castView(view, R.id.grab_btn, "field 'grabBtn'", ImageView.class);
        // The raw view is kept separately so that unbind can still detach its listener after
        // target.grabBtn has been nulled.
        grabBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
        backView = view;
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
        target.photoBg = null;
        target.photoSmall = null;
        target.mName = null;
        target.mState = null;
        target.tips = null;
        target.grabBtn = null;

        // Removing the listeners stops the views from referencing the anonymous classes, which
        // capture the target.
        grabBtnView.setOnClickListener(null);
        grabBtnView = null;
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
