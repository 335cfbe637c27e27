/*
 * Renders a support chat in which each message sits either on the right, with the user's photo
 * from the constructor, or on the left, with a bundled ic_kefu avatar cropped to a circle. The
 * side is chosen by comparing getSendFrom with "user", so it must be non-null.
 */
package com.ixrator.date.ui.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrator.date.R;
import com.ixrator.date.ui.app.ZimChatApplication;
import com.ixrator.date.ui.entity.ZimKefuMsg;
import com.ixrator.date.utils.ImageLoader;

import java.util.List;

public class ZimKefuAdapter extends BaseQuickAdapter<ZimKefuMsg.DataBean, BaseViewHolder> {

    /**
     * Avatar URL for user-sent messages, shared by every right-side row.
     */
    private String photoUrl;

    public ZimKefuAdapter(List<ZimKefuMsg.DataBean> data, String photoUrl) {
        super(R.layout.item_kefu, data);
        this.photoUrl = photoUrl;
    }

    @Override
    protected void convert(BaseViewHolder holder, ZimKefuMsg.DataBean item) {

        // Exactly one side layout stays visible: the left one is gone for user messages, and the
        // right one is gone for all others.
        holder.setGone(R.id.item_layout_l, !item.getSendFrom().equals("user"));
        holder.setGone(R.id.item_layout_r, item.getSendFrom().equals("user"));

        if (item.getSendFrom().equals("user")) {
            ImageView imageView = holder.getView(R.id.item_photo_r);
            ImageLoader.loadCircle(mContext, photoUrl, imageView);
            holder.setText(R.id.item_msg_r, item.getContent());
        } else {
            ImageView imageView = holder.getView(R.id.item_photo_l);
            // Glide loads the drawable as a Bitmap with centerCrop, and setResource wraps it in a
            // RoundedBitmapDrawable set to circular before showing it.
            Glide.with(ZimChatApplication.getAppContext())
                    .load(R.drawable.ic_kefu)
                    .asBitmap()
                    .centerCrop()
                    .into(new BitmapImageViewTarget(holder.getView(R.id.item_photo_l)) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            // imageView is the same item_photo_l view the target was built on.
                            imageView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            holder.setText(R.id.item_msg_l, item.getContent());
        }

    }
}
