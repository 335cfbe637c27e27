/*
 * Declares a BaseQuickAdapter over ZimGirlBean whose constructor passes layout id 0 and whose
 * convert leaves each row unchanged.
 */
package com.ixrator.date.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrator.date.ui.entity.ZimGirlBean;

public class ZimGirlListPageAdapter extends BaseQuickAdapter<ZimGirlBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, ZimGirlBean item) {

    }

    protected ZimGirlListPageAdapter() {
        super(0);
    }
}
