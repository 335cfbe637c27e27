/*
 * Binds the title and content TextViews of a ZimGuiZeActivity into the target's fields. It also
 * routes debounced clicks on the back view to target.onClick. unbind clears both fields, detaches
 * the listener, and throws on a second call.
 */
package com.ixrator.date.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixrator.date.R;

public class GuiZeActivityBinding<T extends ZimGuiZeActivity> implements Unbinder {
    protected T target;

    private View backView;

    public GuiZeActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // Title and content are fields only; the back view gets a listener but no target field.
        target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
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
        target.mTitle = null;
        target.content = null;

        backView.setOnClickListener(null);
        backView = null;

        // Cleared last, so the null check above makes any later unbind throw.
        this.target = null;
    }
}
