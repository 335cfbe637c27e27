/*
 * Shows each string of the list as one label row, putting the text into the item_string view of
 * the item_lable layout.
 */
package com.ixrator.date.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrator.date.R;

import java.util.List;

public class LableAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

  public LableAdapter(List<String> data) {
    super(R.layout.item_lable, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, String item) {
    helper.setText(R.id.item_string,item);
  }
}
