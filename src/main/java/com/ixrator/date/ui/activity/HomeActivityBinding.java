/*
 * Fills four fields of a ZimHomeActivity from its layout: a sliding view pager, a bottom
 * navigation bar, a progress bar and the tiyan LinearLayout. No click listeners are attached.
 * unbind nulls the four fields and throws if the bindings were already cleared.
 */
package com.ixrator.date.ui.activity;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixrator.date.R;
import com.ixrator.date.widget.ZimViewPagerSlide;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class HomeActivityBinding<T extends ZimHomeActivity> implements Unbinder {
    protected T target;

    public HomeActivityBinding(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType casts to the class given, so the view_pager id must be a
        // ZimViewPagerSlide in the layout or construction throws IllegalStateException.
        target.viewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ZimViewPagerSlide.class);
        target.bottomNavigation = finder.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", BottomNavigationView.class);
        target.progressBar = finder.findRequiredViewAsType(source, R.id.home_pro, "field 'progressBar'", ProgressBar.class);
        target.tiyan = finder.findRequiredViewAsType(source, R.id.tiyan, "field 'tiyan'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.viewPager = null;
        target.bottomNavigation = null;
        target.progressBar = null;
        target.tiyan = null;

        this.target = null;
    }
}
