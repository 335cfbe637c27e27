/*
 * Binds the video_list_layout view, a VideoListLayout, into the target's zimVideoListLayout field
 * and clears it on unbind. A second unbind throws.
 */
package com.ixrator.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixrator.date.R;
import com.ixrator.date.ijkplayer.adatper.VideoListLayout;

public class VideoListActivityBinding<T extends ZimVideoListActivity> implements Unbinder {
    protected T target;

    public VideoListActivityBinding(T target, Finder finder, Object source) {
        this.target = target;

        // The cast is to VideoListLayout, so the layout must declare that class under this id or
        // binding fails.
        target.zimVideoListLayout = finder.findRequiredViewAsType(source, R.id.video_list_layout, "field 'zimVideoListLayout'", VideoListLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.zimVideoListLayout = null;

        this.target = null;
    }
}
