/*
 * Binds the left image and the allBinDingRv recycler view of a ZimAllBlindDateActivity layout into
 * the target's fields, with no click handlers. unbind clears both fields and may run only once.
 */
package com.ixrator.date.ui.activity;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixrator.date.R;

public class AllBlindDateActivityBinding<T extends ZimAllBlindDateActivity> implements Unbinder {
    protected T target;

    public AllBlindDateActivityBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.ivLeft = finder.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
        // The layout id allBinDingRv is stored in the field named rv, so the id and the field name
        // differ here.
        target.rv = finder.findRequiredViewAsType(source, R.id.allBinDingRv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.ivLeft = null;
        target.rv = null;

        this.target = null;
    }
}
