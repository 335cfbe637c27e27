/*
 * Assigns the name, content, time and unread-count text views of a ZimMessageAdapter.MyViewHolder
 * from source, and clears all four on unbind. The count field is read from the tv_msg_count id.
 */
package com.ixrator.date.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixrator.date.R;

/**
 * Binds a conversation row of the message tab; unbind clears the fields.
 */
public class ZimMessageAdapterMyViewHolderUnbinder<T extends ZimMessageAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  public ZimMessageAdapterMyViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.count = finder.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'count'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the holder reference is dropped at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.content = null;
    target.time = null;
    target.count = null;

    this.target = null;
  }
}
