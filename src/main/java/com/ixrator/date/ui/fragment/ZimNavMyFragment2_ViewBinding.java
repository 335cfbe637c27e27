/*
 * Fills twenty-five view fields of a ZimNavMyFragment2 and routes clicks on twenty-five views to
 * its onClick through one shared debouncing listener. The constructor does all field lookups first
 * and the click wiring second. unbind reverses both: it nulls every field, then detaches the
 * listener from each stored click view, and it throws if it is called a second time.
 */
package com.ixrator.date.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixrator.date.R;

/**
 * Binds the Me page's profile, the VIP panels and their entries. The fragment's @OnClick lists raw ids;
 * this wires the R.id names that its onClick switch handles.
 */
public class ZimNavMyFragment2_ViewBinding<T extends ZimNavMyFragment2> implements Unbinder {
  /**
   * The fragment being bound. It becomes null after unbind, which the check at the top of unbind
   * relies on.
   */
  protected T target;

  /**
   * Kept in the order of clickIds, so unbind can walk it and remove the listener from each view it
   * was set on.
   */
  private final View[] clickViews;

  public ZimNavMyFragment2_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mUnderTv = finder.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'mUnderTv'", TextView.class);
    target.photo = finder.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.nickName = finder.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    target.mLLCoin = finder.findRequiredViewAsType(source, R.id.ll_coin, "field 'mLLCoin'", LinearLayout.class);
    // coinNum is read from corn_num. The field and id spellings differ, so a rename in the layout
    // has to change the id here.
    target.coinNum = finder.findRequiredViewAsType(source, R.id.corn_num, "field 'coinNum'", TextView.class);
    target.attentionNum = finder.findRequiredViewAsType(source, R.id.attention_num, "field 'attentionNum'", TextView.class);
    target.fanNum = finder.findRequiredViewAsType(source, R.id.fan_num, "field 'fanNum'", TextView.class);
    // Read with findRequiredView and no type, so it is kept as a plain View and any view class
    // under ll_coin_view is accepted.
    target.mLLCoinView = finder.findRequiredView(source, R.id.ll_coin_view, "field 'mLLCoinView'");
    target.myCareNew = finder.findRequiredViewAsType(source, R.id.my_care_new, "field 'myCareNew'", ImageView.class);
    target.myDynamic = finder.findRequiredViewAsType(source, R.id.my_dynamic_new, "field 'myDynamic'", ImageView.class);
    target.id = finder.findRequiredViewAsType(source, R.id.userid, "field 'id'", TextView.class);
    // myAppointment is read from lookme_label and mAppionment from ll_lookme. ll_lookme is also
    // one of the click ids below.
    target.myAppointment = finder.findRequiredViewAsType(source, R.id.lookme_label, "field 'myAppointment'", ImageView.class);
    target.mAppionment = finder.findRequiredViewAsType(source, R.id.ll_lookme, "field 'mAppionment'", FrameLayout.class);
    // Bound as a TextView here, while the ZimNavMyFragment003 binding reads the same id as an
    // ImageView. Each fragment's own layout decides the type, and a mismatch throws at bind time.
    target.sign_in = finder.findRequiredViewAsType(source, R.id.sign_in, "field 'sign_in'", TextView.class);
    target.vip0 = finder.findRequiredViewAsType(source, R.id.vip0, "field 'vip0'", LinearLayout.class);
    target.vip1 = finder.findRequiredViewAsType(source, R.id.vip1, "field 'vip1'", LinearLayout.class);
    target.vip2 = finder.findRequiredViewAsType(source, R.id.vip2, "field 'vip2'", LinearLayout.class);
    target.vip22 = finder.findRequiredViewAsType(source, R.id.vip22, "field 'vip22'", LinearLayout.class);
    target.mLlVip = finder.findRequiredViewAsType(source, R.id.ll_vip, "field 'mLlVip'", LinearLayout.class);
    target.mContact = finder.findRequiredViewAsType(source, R.id.contact, "field 'mContact'", LinearLayout.class);
    target.fl_gift_1 = finder.findRequiredViewAsType(source, R.id.fl_gift_1, "field 'fl_gift_1'", FrameLayout.class);
    target.fl_gift_2 = finder.findRequiredViewAsType(source, R.id.fl_gift_2, "field 'fl_gift_2'", FrameLayout.class);
    target.fl_gift_3 = finder.findRequiredViewAsType(source, R.id.fl_gift_3, "field 'fl_gift_3'", FrameLayout.class);
    target.fl_gift_5 = finder.findRequiredViewAsType(source, R.id.fl_gift_5, "field 'fl_gift_5'", FrameLayout.class);
    target.fl_gift_6 = finder.findRequiredViewAsType(source, R.id.fl_gift_6, "field 'fl_gift_6'", FrameLayout.class);

    // One DebouncingOnClickListener serves every view. A tap that follows another before the main
    // thread has processed the first is dropped, so a quick double tap calls onClick once.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    };
    // Only fl_gift_1, 2, 3, 5 and 6 are also fields. Ids such as fl_gift_2_1, fl_gift_11 or
    // fl_gift_33 exist only as click targets. Every id here must appear in the layout, and onClick
    // tells the views apart only by getId.
    int[] clickIds = {R.id.photo, R.id.right_details, R.id.fan_txt, R.id.attention_txt, R.id.ll_lookme,
        R.id.llDynamic, R.id.ll_album, R.id.sign_in, R.id.fl_gift_1, R.id.fl_gift_2_1, R.id.fl_gift_2,
        R.id.fl_gift_22_1, R.id.fl_gift_3, R.id.fl_gift_2_2, R.id.fl_gift_11, R.id.fl_gift_22_2, R.id.fl_gift_5,
        R.id.fl_gift_22, R.id.fl_gift_22_3, R.id.fl_gift_2_3, R.id.fl_gift_6, R.id.fl_gift_2_4, R.id.fl_gift_33,
        R.id.fl_gift_22_4, R.id.contact};
    clickViews = new View[clickIds.length];
    for (int i = 0; i < clickIds.length; i++) {
      // Throws if an id is missing from the layout. The constructor then fails, and the views
      // handled before it already hold the listener.
      clickViews[i] = finder.findRequiredView(source, clickIds[i], "method 'onClick'");
      clickViews[i].setOnClickListener(listener);
    }
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws rather than clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUnderTv = null;
    target.photo = null;
    target.nickName = null;
    target.mLLCoin = null;
    target.coinNum = null;
    target.attentionNum = null;
    target.fanNum = null;
    target.mLLCoinView = null;
    target.myCareNew = null;
    target.myDynamic = null;
    target.id = null;
    target.myAppointment = null;
    target.mAppionment = null;
    target.sign_in = null;
    target.vip0 = null;
    target.vip1 = null;
    target.vip2 = null;
    target.vip22 = null;
    target.mLlVip = null;
    target.mContact = null;
    target.fl_gift_1 = null;
    target.fl_gift_2 = null;
    target.fl_gift_3 = null;
    target.fl_gift_5 = null;
    target.fl_gift_6 = null;

    // Removes the listeners but keeps the View references in clickViews, since that array is final
    // and is not cleared.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }

    // Set last, so every field and listener above has already been cleared when the binding is
    // marked as released.
    this.target = null;
  }
}
