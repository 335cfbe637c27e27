/*
 * Fills one cell per ZimGirlBean with a name, a photo and a check mark whose selected state
 * mirrors isShow. Taps on the check mark are only registered here, so the owner handles them
 * through the adapter's child-click listener.
 */
package com.ixrator.date.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrator.date.R;
import com.ixrator.date.ui.entity.ZimGirlBean;

import java.util.List;

/**
 * 首页推荐弹框的 6 位女生, 点击右上角勾选切换是否选中
 */
public class ZimDialogLotAdapter extends BaseQuickAdapter<ZimGirlBean, BaseViewHolder> {

    public ZimDialogLotAdapter(List<ZimGirlBean> data) {
        super(R.layout.item_dialog_lot, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZimGirlBean item) {
        helper.setText(R.id.lot_name, item.getName());
        helper.getView(R.id.lot_check).setSelected(item.isShow());
        helper.addOnClickListener(R.id.lot_check);
        Glide.with(mContext).load(item.getPhotoUrl()).into((ImageView) helper.getView(R.id.lot_photo));
    }
}
