/*
 * Connects ZimSettingActivity to its layout. The constructor looks up each required view and
 * stores five of them in the activity's fields. It also gives six views a debounced listener, and
 * every one of these forwards to the activity's single onClick, which has to tell them apart by
 * view id. unbind reverses this: it nulls the activity fields and detaches every listener, and it
 * is meant to run once per instance.
 */
package com.ixrator.date.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixrator.date.R;

public class ZimSettingActivityUnbinder<T extends ZimSettingActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept here so that unbind can clear its listener, including views the
   * activity never stores, such as ll_version, ll_clear and switch_user_name.
   */
  private View backView;

  private View privacyView;

  private View protocolView;

  private View versionView;

  private View clearView;

  private View switchUserView;

  public ZimSettingActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // One local is reused for every lookup. The back, privacy and protocol views are both fields
    // and click targets, so each is found once and then cast, rather than looked up twice.
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // cacheSize and versionName are only for display, so they are stored but get no listener.
    target.cacheSize = finder.findRequiredViewAsType(source, R.id.cache_size, "field 'cacheSize'", TextView.class);
    view = finder.findRequiredView(source, R.id.privacy, "field 'privacy' and method 'onClick'");
    target.privacy = finder.castView(view, R.id.privacy, "field 'privacy'", TextView.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.protocol, "field 'protocol' and method 'onClick'");
    target.protocol = finder.castView(view, R.id.protocol, "field 'protocol'", TextView.class);
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.versionName = finder.findRequiredViewAsType(source, R.id.current_versionName, "field 'versionName'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_version, "method 'onClick'");
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_clear, "method 'onClick'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.switch_user_name, "method 'onClick'");
    switchUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeat call finds target null and throws before reaching the view fields, which the first
    // call has already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.cacheSize = null;
    target.privacy = null;
    target.protocol = null;
    target.versionName = null;

    // Listeners are detached before the references are dropped, so the views no longer hold
    // anonymous listeners that capture the activity.
    backView.setOnClickListener(null);
    backView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
    versionView.setOnClickListener(null);
    versionView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    switchUserView.setOnClickListener(null);
    switchUserView = null;

    this.target = null;
  }
}
