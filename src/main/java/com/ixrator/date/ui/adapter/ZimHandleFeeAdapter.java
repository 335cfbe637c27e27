/*
 * Binds each fee entry's name and info text into the item_fee_recycler row. The list given to the
 * constructor becomes the adapter's data.
 */
package com.ixrator.date.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrator.date.R;
import com.ixrator.date.ui.entity.ZimHandFeeEntity;

import java.util.List;

public class ZimHandleFeeAdapter extends BaseQuickAdapter<ZimHandFeeEntity, BaseViewHolder> {
    public ZimHandleFeeAdapter(List<ZimHandFeeEntity> data) {
        super(R.layout.item_fee_recycler,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZimHandFeeEntity item) {
        helper.setText(R.id.nameText,item.getName())
                .setText(R.id.infoText,item.getInfo());

    }
}
