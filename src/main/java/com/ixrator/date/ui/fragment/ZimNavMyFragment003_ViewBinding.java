/*
 * Fills twelve view fields of a ZimNavMyFragment003 from its layout, and sends clicks on fourteen
 * views to the fragment's onClick through one shared debouncing listener. The clickable views are
 * kept in clickViews, so that unbind can null the fields and then detach the listener from each
 * view. unbind may run only once; afterwards target is null and a second call throws.
 */
package com.ixrator.date.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixrator.date.R;

/**
 * Binds the Me page's profile, switches and entries, and routes the entries' clicks to onClick.
 */
public class ZimNavMyFragment003_ViewBinding<T extends ZimNavMyFragment003> implements Unbinder {
  protected T target;

  /**
   * Holds each clickable view in the order of clickIds, so unbind removes the listener from
   * exactly the views it was set on.
   */
  private final View[] clickViews;

  public ZimNavMyFragment003_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.photo = finder.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.id = finder.findRequiredViewAsType(source, R.id.userid, "field 'id'", TextView.class);
    target.nickName = finder.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    target.switch_btn = finder.findRequiredViewAsType(source, R.id.switch_btn, "field 'switch_btn'", ImageView.class);
    target.switch_btn_1 = finder.findRequiredViewAsType(source, R.id.switch_btn_1, "field 'switch_btn_1'", ImageView.class);
    target.switch_btn_2 = finder.findRequiredViewAsType(source, R.id.switch_btn_2, "field 'switch_btn_2'", ImageView.class);
    target.corn_num = finder.findRequiredViewAsType(source, R.id.corn_num, "field 'corn_num'", TextView.class);
    target.sign_in = finder.findRequiredViewAsType(source, R.id.sign_in, "field 'sign_in'", ImageView.class);
    target.yuehui_view = finder.findRequiredViewAsType(source, R.id.yuehui_view, "field 'yuehui_view'", LinearLayout.class);
    target.vip_view = finder.findRequiredViewAsType(source, R.id.vip_view, "field 'vip_view'", LinearLayout.class);
    target.coin_view = finder.findRequiredViewAsType(source, R.id.coin_view, "field 'coin_view'", LinearLayout.class);
    target.renwu_view = finder.findRequiredViewAsType(source, R.id.renwu_view, "field 'renwu_view'", LinearLayout.class);

    // One DebouncingOnClickListener serves every view. A tap that follows another before the main
    // thread has processed the first is dropped, so a quick double tap calls onClick once.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    };
    // Several ids here (photo, sign_in, vip_view, yuehui_view, renwu_view, coin_view) are also
    // bound as fields above. onClick receives only the view, so it has to tell them apart by
    // getId.
    int[] clickIds = {R.id.photo_view, R.id.myprefile_view, R.id.myquestion_view, R.id.setting_view, R.id.vip_view,
        R.id.yinshen_view, R.id.dongtai_view, R.id.yuehui_view, R.id.renwu_view, R.id.coin_view, R.id.yinshen_view_1,
        R.id.yinshen_view_2, R.id.sign_in, R.id.photo};
    clickViews = new View[clickIds.length];
    for (int i = 0; i < clickIds.length; i++) {
      // findRequiredView throws when an id is absent from the layout. In that case the constructor
      // stops, and the views before it already hold the listener.
      clickViews[i] = finder.findRequiredView(source, clickIds[i], "method 'onClick'");
      clickViews[i].setOnClickListener(listener);
    }
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photo = null;
    target.id = null;
    target.nickName = null;
    target.switch_btn = null;
    target.switch_btn_1 = null;
    target.switch_btn_2 = null;
    target.corn_num = null;
    target.sign_in = null;
    target.yuehui_view = null;
    target.vip_view = null;
    target.coin_view = null;
    target.renwu_view = null;

    // Removing each listener stops a kept layout from calling into the fragment after unbind.
    // clickViews is full whenever the constructor has returned normally.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }

    this.target = null;
  }
}
