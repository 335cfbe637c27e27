/*
 * Binds an album screen's views to a ZimAlbumActivity through ButterKnife. The constructor looks
 * up the recycler view and view pager and stores them in the target's fields. It then attaches
 * debounced click listeners to the back and photo_add views, and both listeners forward to
 * target.onClick. unbind may run only once, after which the target no longer holds the views and
 * the views no longer reference the target.
 */
package com.ixrator.date.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixrator.date.R;

public class AlbumActivityBinding<T extends ZimAlbumActivity> implements Unbinder {
    protected T target;

    /**
     * Held here because the target has no field for this view, yet unbind still needs it to detach
     * the listener.
     */
    private View backView;

    private View photoAddView;

    public AlbumActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.mViewPager = finder.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
        view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
        backView = view;
        // The debouncing listener drops rapid repeat clicks before doClick is reached.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Both listeners call the same target method, so the passed view is the only thing that
        // tells a photo_add tap from a back tap.
        view = finder.findRequiredView(source, R.id.photo_add, "method 'onClick'");
        photoAddView = view;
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
        // A second unbind throws here, because this.target is cleared only at the very end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.recyclerView = null;
        target.mViewPager = null;

        backView.setOnClickListener(null);
        backView = null;
        photoAddView.setOnClickListener(null);
        photoAddView = null;

        this.target = null;
    }
}
