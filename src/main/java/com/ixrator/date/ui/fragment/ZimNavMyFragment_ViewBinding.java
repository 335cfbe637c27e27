/*
 * Looks up the Me page's views on the given source and stores them in the fragment's fields. It
 * then wires a set of views to the fragment's onClick through one shared debouncing listener. The
 * constructor does all the binding, and unbind clears each field and each listener again. Several
 * views, such as the photo, the counts and the coin, vip and contact rows, are both stored as
 * fields and listed as click targets, so they are looked up twice. unbind may run only once per
 * binding.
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
 * Binds the Me page's profile, counts, entries and dots, and routes the entries' clicks to onClick.
 */
public class ZimNavMyFragment_ViewBinding<T extends ZimNavMyFragment> implements Unbinder {
  /**
   * The bound fragment. It becomes null once unbind has run, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Every view given the click listener, kept so unbind can detach the listener from each one.
   */
  private final View[] clickViews;

  public ZimNavMyFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup makes binding fail at once if the layout lacks the id or the view has
    // another type, rather than leaving a null field.
    target.id = finder.findRequiredViewAsType(source, R.id.userid, "field 'id'", TextView.class);
    target.attentionNum = finder.findRequiredViewAsType(source, R.id.attention_num, "field 'attentionNum'", TextView.class);
    target.fanNum = finder.findRequiredViewAsType(source, R.id.fan_num, "field 'fanNum'", TextView.class);
    target.belikedNum = finder.findRequiredViewAsType(source, R.id.beliked_num, "field 'belikedNum'", TextView.class);
    target.coinNum = finder.findRequiredViewAsType(source, R.id.corn_num, "field 'coinNum'", TextView.class);
    target.nickName = finder.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    target.photoBg = finder.findRequiredViewAsType(source, R.id.photo_bg, "field 'photoBg'", ImageView.class);
    target.photo = finder.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.lllookme = finder.findRequiredViewAsType(source, R.id.ll_lookme, "field 'lllookme'", LinearLayout.class);
    target.mLLCoin = finder.findRequiredViewAsType(source, R.id.ll_coin, "field 'mLLCoin'", LinearLayout.class);
    target.mLlVip = finder.findRequiredViewAsType(source, R.id.ll_vip, "field 'mLlVip'", LinearLayout.class);
    target.mUnderTv = finder.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'mUnderTv'", TextView.class);
    target.mContact = finder.findRequiredViewAsType(source, R.id.contact, "field 'mContact'", LinearLayout.class);
    target.myCareNew = finder.findRequiredViewAsType(source, R.id.my_care_new, "field 'myCareNew'", ImageView.class);
    target.signIn = finder.findRequiredViewAsType(source, R.id.sign_in, "field 'signIn'", TextView.class);
    target.lookmeLabel = finder.findRequiredViewAsType(source, R.id.lookme_label, "field 'lookmeLabel'", ImageView.class);
    target.myAppointment = finder.findRequiredViewAsType(source, R.id.my_appointment_new, "field 'myAppointment'", ImageView.class);
    target.myDynamic = finder.findRequiredViewAsType(source, R.id.my_dynamic_new, "field 'myDynamic'", ImageView.class);
    target.mLLCoinView = finder.findRequiredView(source, R.id.ll_coin_view, "field 'mLLCoinView'");

    // One listener serves all click views and only forwards the tapped view, so the fragment's
    // onClick must tell them apart by id.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    };
    // Seventeen ids, some of them also bound as fields above; clickViews keeps the same order.
    int[] clickIds = {R.id.photo, R.id.attention_txt, R.id.fl_edit, R.id.fan_num, R.id.like_txt, R.id.fan_txt,
        R.id.sign_in, R.id.attention_num, R.id.beliked_num, R.id.ll_lookme, R.id.ll_coin, R.id.contact,
        R.id.ll_album, R.id.ll_vip, R.id.ll_setting, R.id.ll_my_care, R.id.llDynamic};
    clickViews = new View[clickIds.length];
    for (int i = 0; i < clickIds.length; i++) {
      clickViews[i] = finder.findRequiredView(source, clickIds[i], "method 'onClick'");
      clickViews[i].setOnClickListener(listener);
    }
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.id = null;
    target.attentionNum = null;
    target.fanNum = null;
    target.belikedNum = null;
    target.coinNum = null;
    target.nickName = null;
    target.photoBg = null;
    target.photo = null;
    target.lllookme = null;
    target.mLLCoin = null;
    target.mLlVip = null;
    target.mUnderTv = null;
    target.mContact = null;
    target.myCareNew = null;
    target.signIn = null;
    target.lookmeLabel = null;
    target.myAppointment = null;
    target.myDynamic = null;
    target.mLLCoinView = null;

    // Removing the listeners drops each view's reference to the fragment held through the
    // anonymous listener.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }

    this.target = null;
  }
}
