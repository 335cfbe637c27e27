/*
 * Wires ZimSignInActivity's views into its fields when constructed, and undoes that in unbind. The
 * constructor looks up the two TextViews and the calendar LinearLayout by id. It then attaches a
 * debouncing click listener to the back view that forwards to target.onClick. unbind nulls those
 * fields, detaches the listener and drops the target. A second unbind throws
 * IllegalStateException.
 */
package com.ixrator.date.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixrator.date.R;

/**
 * Binds the sign-in screen's two summary lines and its calendar, and routes back to onClick.
 */
public class SignInActivityUnbinder<T extends ZimSignInActivity> implements Unbinder {
  protected T target;

  /**
   * Kept here so unbind can remove the click listener, since the back view is not stored on the
   * target.
   */
  private View backView;

  public SignInActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.signInCurMon = finder.findRequiredViewAsType(source, R.id.signInCurMon, "field 'signInCurMon'", TextView.class);
    target.signInNum = finder.findRequiredViewAsType(source, R.id.signInNum, "field 'signInNum'", TextView.class);
    target.ll_calendar = finder.findRequiredViewAsType(source, R.id.ll_calendar, "field 'll_calendar'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.signInCurMon = null;
    target.signInNum = null;
    target.ll_calendar = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
