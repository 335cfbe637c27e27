/*
 * Binds the loading TextView of a TiyanActivity2 layout into the target's field. unbind clears it
 * and throws if it is called a second time.
 */
package com.ixrator.date.ui.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixrator.date.R;

public class TiyanActivity2Binding<T extends TiyanActivity2> implements Unbinder {
    protected T target;

    public TiyanActivity2Binding(T target, Finder finder, Object source) {
        this.target = target;

        // In this layout the loading id must resolve to a TextView, or the cast throws.
        target.loading = finder.findRequiredViewAsType(source, R.id.loading, "field 'loading'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.loading = null;

        this.target = null;
    }
}
