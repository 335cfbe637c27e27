/*
 * Assigns ZimTaskActivity's back ImageView from R.id.back when constructed. unbind clears that
 * field and the target, and calling unbind twice throws IllegalStateException.
 */
package com.ixrator.date.ui.activity;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixrator.date.R;

/**
 * Binds the task screen's back button; the activity sets its click listener itself.
 */
public class TaskActivityUnbinder<T extends ZimTaskActivity> implements Unbinder {
  protected T target;

  public TaskActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails during construction if the layout has no such view or the view
    // is not an ImageView.
    target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;

    this.target = null;
  }
}
