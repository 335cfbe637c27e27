/*
 * Binds sixteen call-screen views of a ZimVideoChatViewActivityTiyan into the target's fields.
 * These are the tips and cancel controls, the accept panel, the video cover, the loading
 * indicator, the peer photo and name, the gift image, the call timer, the control panel, the close
 * text, the camera button and the low-balance tip. No click listeners are set here. unbind nulls
 * all sixteen fields and throws if run again.
 */
package com.ixrator.date.ui.activity;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixrator.date.R;
import com.wang.avi.AVLoadingIndicatorView;

public class VideoChatViewActivityTiyanBinding<T extends ZimVideoChatViewActivityTiyan> implements Unbinder {
    protected T target;

    public VideoChatViewActivityTiyanBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Any missing id or wrong view class throws IllegalStateException, naming the field in
        // quotes, and stops the binding part-way.
        target.tips = finder.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
        target.btn_cancel = finder.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", ImageView.class);
        target.txt_cancel = finder.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txt_cancel'", TextView.class);
        target.acceptController = finder.findRequiredViewAsType(source, R.id.acceptController, "field 'acceptController'", LinearLayout.class);
        target.videoCover = finder.findRequiredViewAsType(source, R.id.videoCover, "field 'videoCover'", FrameLayout.class);
        // The cast is to AVLoadingIndicatorView, so this layout's loading view must be that
        // indicator type.
        target.loading = finder.findRequiredViewAsType(source, R.id.loading, "field 'loading'", AVLoadingIndicatorView.class);
        target.loadingTips = finder.findRequiredViewAsType(source, R.id.loadingTips, "field 'loadingTips'", TextView.class);
        target.mPeerPhoto = finder.findRequiredViewAsType(source, R.id.photo, "field 'mPeerPhoto'", ImageView.class);
        target.mName = finder.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mGift = finder.findRequiredViewAsType(source, R.id.gift, "field 'mGift'", ImageView.class);
        target.callTime = finder.findRequiredViewAsType(source, R.id.call_time_calc, "field 'callTime'", TextView.class);
        target.controlPanel = finder.findRequiredViewAsType(source, R.id.control_panel, "field 'controlPanel'", RelativeLayout.class);
        // photo_small feeds mPhotoSmall while photo feeds mPeerPhoto, so the two ids must not be
        // swapped in the layout.
        target.mPhotoSmall = finder.findRequiredViewAsType(source, R.id.photo_small, "field 'mPhotoSmall'", ImageView.class);
        target.close_txt = finder.findRequiredViewAsType(source, R.id.close_txt, "field 'close_txt'", TextView.class);
        target.showCamera = finder.findRequiredViewAsType(source, R.id.showCamera, "field 'showCamera'", Button.class);
        target.noMoneyTip = finder.findRequiredViewAsType(source, R.id.noMoneyTip, "field 'noMoneyTip'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Because this.target is nulled only at the end, this check is what makes unbind
        // single-use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tips = null;
        target.btn_cancel = null;
        target.txt_cancel = null;
        target.acceptController = null;
        target.videoCover = null;
        target.loading = null;
        target.loadingTips = null;
        target.mPeerPhoto = null;
        target.mName = null;
        target.mGift = null;
        target.callTime = null;
        target.controlPanel = null;
        target.mPhotoSmall = null;
        target.close_txt = null;
        target.showCamera = null;
        // Each field set above has a matching null here; keep the two lists in step when adding a
        // view.
        target.noMoneyTip = null;

        this.target = null;
    }
}
