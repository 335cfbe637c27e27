/*
 * Renders a post's comment rows with BaseQuickAdapter in the item_comment_talk_layout row. The
 * user's own comments show their text and a normal avatar. Anyone else's show a masked name, a
 * blurred circular avatar and a fixed message in place of the text, and tapping that avatar only
 * shows a toast.
 */
package com.ixrator.date.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrator.date.R;
import com.ixrator.date.ui.entity.ZimCommentTalkEntity;
import com.ixrator.date.utils.UserUtils;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ZimDynamicDetailsAdapter extends BaseQuickAdapter<ZimCommentTalkEntity, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, ZimCommentTalkEntity item) {
        String name = item.getTalkName();
        ImageView ivPhoto = helper.getView(R.id.ivTalkPhoto);
        String msg;
        if (item.isSelf()) {
            msg = item.getMsg();
            UserUtils.loadAvatar(ivPhoto, this.mContext, item.getTalkPhoto());
        } else {
            // Other users' names are partly masked and their photos blurred
            int i = name.length() / 2;
            name = name.substring(0, i) + "***";
            // BlurTransformation with radius 14 and sampling 4 blurs the photo before setResource
            // makes it circular.
            Glide.with(this.mContext)
                    .load(item.getTalkPhoto())
                    .asBitmap().centerCrop()
                    .transform(new BlurTransformation(mContext, 14, 4))
                    .into(new BitmapImageViewTarget(ivPhoto) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            ivPhoto.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            msg = "对Ta说了悄悄话";
        }

        // The floor label is the talk count with a "楼" suffix, e.g. 3 gives "3楼".
        helper.setText(R.id.tvTalkTime, item.getDate())
                .setText(R.id.tvTalkName, name)
                .setText(R.id.tvTalkNumber, item.getTalkCount() + "楼")
                .setText(R.id.msg, msg);
        // Taps on the user's own avatar do nothing.
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isSelf()){
                    Toast.makeText(mContext,"你无权查看对方空间",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    protected ZimDynamicDetailsAdapter() {
        super(R.layout.item_comment_talk_layout);
    }
}
