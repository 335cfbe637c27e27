/*
 * Lists picked images, loading each ImageItem's path into iv_img through ImageLoader.
 */
package com.ixrator.date.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrator.date.R;
import com.ixrator.date.utils.ImageLoader;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.List;

public class ZimImagePickerAdapter extends BaseQuickAdapter<ImageItem, BaseViewHolder> {
    public ZimImagePickerAdapter(List<ImageItem> mData) {
        super(R.layout.list_item_image, mData);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageItem item) {
        ImageView imageView = helper.getView(R.id.iv_img);
        ImageLoader.load(mContext, item.path, imageView);
        // Registers iv_img for both child click and child long-click, so the adapter's listeners
        // receive taps and long presses on each image.
        helper.addOnClickListener(R.id.iv_img)
                .addOnLongClickListener(R.id.iv_img);
    }
}
