package com.ixrator.date.ui.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A block of a place's description: itemType 1 is a text, 2 an image whose URL is the contentText.
 */
public class ZimPlaceDescEntity implements MultiItemEntity {
    private int itemType;
    private String contentText;

    /**
     * The multi-item adapter picks each block's layout by this value. 0, the default, is neither
     * text nor image.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }
}
