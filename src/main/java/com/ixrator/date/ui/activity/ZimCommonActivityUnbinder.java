/*
 * Binds a ZimCommonActivity's list and title views and forwards taps on the back view to the
 * activity's onClick. unbind releases all of it. It clears the activity's fields and detaches the
 * listener, and it can succeed only once per instance.
 */
package com.ixrator.date.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixrator.date.R;

public class ZimCommonActivityUnbinder<T extends ZimCommonActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can detach the back listener later, because the activity itself never
   * stores this view.
   */
  private View backView;

  public ZimCommonActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    backView = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null only at the end of unbind, so a second call throws here instead of
    // touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.mTitle = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
