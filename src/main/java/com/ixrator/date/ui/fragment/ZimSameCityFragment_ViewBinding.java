/*
 * Stores the card stack and the three action buttons in the fragment, and sends clicks on those
 * buttons and on the delete view to the fragment's onClick. Each button is found once and then
 * cast, so the same view object is both the field and the click target.
 */
package com.ixrator.date.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixrator.date.R;
import com.ixrator.date.ui.weight.tantan.ZimSwipeFlingAdapterViewZim;

/**
 * Binds the card stack and the hi / chat / call buttons of a ZimSameCityFragment; those three and the
 * delete button all go to the one onClick.
 */
public class ZimSameCityFragment_ViewBinding<T extends ZimSameCityFragment> implements Unbinder {
  protected T target;

  private View[] clickViews;

  public ZimSameCityFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.flingContainer = finder.findRequiredViewAsType(source, R.id.frame, "field 'flingContainer'", ZimSwipeFlingAdapterViewZim.class);
    // The description names both uses, so a failing lookup reports the field and the method
    // together.
    View hi = finder.findRequiredView(source, R.id.item_hi, "field 'mHi' and method 'onClick'");
    target.mHi = finder.castView(hi, R.id.item_hi, "field 'mHi'", ImageView.class);
    View chat = finder.findRequiredView(source, R.id.item_chat, "field 'mChat' and method 'onClick'");
    target.mChat = finder.castView(chat, R.id.item_chat, "field 'mChat'", ImageView.class);
    View call = finder.findRequiredView(source, R.id.item_call, "field 'mCall' and method 'onClick'");
    target.mCall = finder.castView(call, R.id.item_call, "field 'mCall'", ImageView.class);
    // The delete view is only a click target and is not stored in the fragment.
    View delete = finder.findRequiredView(source, R.id.item_delete, "method 'onClick'");
    clickViews = new View[] {hi, chat, call, delete};
    for (View view : clickViews) {
      // Each view gets its own listener, and each listener forwards the tapped view unchanged.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.flingContainer = null;
    target.mHi = null;
    target.mChat = null;
    target.mCall = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    // The array is dropped after its listeners are cleared; a second unbind throws at the target
    // check before reaching it.
    clickViews = null;

    this.target = null;
  }
}
