/*
 * Lays out a place description as a mix of text paragraphs and images, one entity per row, where
 * the row's view type selects the layout.
 */
package com.ixrator.date.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrator.date.R;
import com.ixrator.date.ui.app.ZimChatApplication;
import com.ixrator.date.ui.entity.ZimPlaceDescEntity;

import java.util.List;

public class ZimPlaceDescAdapter extends BaseMultiItemQuickAdapter<ZimPlaceDescEntity, BaseViewHolder> {
    public ZimPlaceDescAdapter(List<ZimPlaceDescEntity> data) {
        super(data);
        //数据对应的layout
        addItemType(1, R.layout.item_text_place_layout);
        // Type 1 uses the text layout and type 2 the image layout; the entity's item type must be
        // one of these.
        addItemType(2, R.layout.item_img_place_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZimPlaceDescEntity item) {
        switch (helper.getItemViewType()) {
            case 1:     //文字
                // Non-empty text is trimmed and prefixed with two full-width spaces as an indent;
                // empty or null text is passed through unchanged.
                helper.setText(R.id.tvText, !TextUtils.isEmpty(item.getContentText()) ? "　　" + item.getContentText().trim() : item.getContentText());
                break;
            case 2:      //图片
                ImageView imageView = helper.getView(R.id.ivImg);
                // For image rows, contentText holds what Glide loads, requested as a Bitmap.
                Glide.with(ZimChatApplication.getAppContext())
                        .load(item.getContentText())
                        .asBitmap()
                        .into(imageView);
                break;
        }
    }

}
