/*
 * Wires a ZimVIPActivity to its layout. It fills fields for a custom recycler view, three select
 * images, a text button and three ImageView buttons. It attaches debounced click listeners to nine
 * views: btn1 to btn3, back, the gold, platinum and diamond tier views, lingqu and img_lingqu.
 * Every listener forwards the clicked view to the single target.onClick. The binding keeps its own
 * reference to each clickable view so that unbind can detach all nine listeners after nulling the
 * target's fields, and unbind may run only once.
 */
package com.ixrator.date.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixrator.date.R;
import com.ixrator.date.utils.ZimCustomReclerView;

public class VipActivityBinding<T extends ZimVIPActivity> implements Unbinder {
    protected T target;

    /**
     * These nine View fields exist only so unbind can remove each listener; btn1 to btn3 are also
     * exposed to the target as ImageViews.
     */
    private View btn1View;

    private View btn2View;

    private View btn3View;

    private View backView;

    private View goldVipView;

    private View platinumVipView;

    private View diamondVipView;

    private View lingquView;

    private View imgLingquView;

    public VipActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // freeRecycler is cast to ZimCustomReclerView, so the layout must use that class under
        // this id.
        target.freeRecycler = finder.findRequiredViewAsType(source, R.id.freeRecycler, "field 'freeRecycler'", ZimCustomReclerView.class);
        // select_139, select_138 and select_69 are plain fields; this binding attaches no listener
        // to them.
        target.select_139 = finder.findRequiredViewAsType(source, R.id.select_139, "field 'select_139'", ImageView.class);
        target.select_138 = finder.findRequiredViewAsType(source, R.id.select_138, "field 'select_138'", ImageView.class);
        target.select_69 = finder.findRequiredViewAsType(source, R.id.select_69, "field 'select_69'", ImageView.class);
        target.text_btn = finder.findRequiredViewAsType(source, R.id.text_btn, "field 'text_btn'", TextView.class);
        // A single lookup feeds both the btn1 field and its listener, and the description names
        // both so that a failure reports each use.
        view = finder.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onClick'");
        target.btn1 = finder.castView(view, R.id.btn1, "field 'btn1'", ImageView.class);
        btn1View = view;
        // All nine listeners call the same target.onClick, so the passed view is what
        // distinguishes the buttons, tiers and back.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onClick'");
        target.btn2 = finder.castView(view, R.id.btn2, "field 'btn2'", ImageView.class);
        btn2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn3, "field 'btn3' and method 'onClick'");
        target.btn3 = finder.castView(view, R.id.btn3, "field 'btn3'", ImageView.class);
        btn3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The three tier views get listeners but no target fields, so the target sees them only
        // through onClick.
        view = finder.findRequiredView(source, R.id.gold_vip, "method 'onClick'");
        goldVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.platinum_vip, "method 'onClick'");
        platinumVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.diamond_vip, "method 'onClick'");
        diamondVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // lingqu and img_lingqu are separate views with separate listeners, and both reach the
        // same onClick.
        view = finder.findRequiredView(source, R.id.lingqu, "method 'onClick'");
        lingquView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_lingqu, "method 'onClick'");
        imgLingquView = view;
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
        // Throws on a repeated unbind, since this.target is cleared only after every listener is
        // removed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.freeRecycler = null;
        target.select_139 = null;
        target.select_138 = null;
        target.select_69 = null;
        target.text_btn = null;
        // btn1 to btn3 are nulled here in the target, but their listeners are still reachable
        // through btn1View to btn3View below.
        target.btn1 = null;
        target.btn2 = null;
        target.btn3 = null;

        // Each view loses its listener and then its reference, so no view keeps a target-capturing
        // listener alive after unbind.
        btn1View.setOnClickListener(null);
        btn1View = null;
        btn2View.setOnClickListener(null);
        btn2View = null;
        btn3View.setOnClickListener(null);
        btn3View = null;
        backView.setOnClickListener(null);
        backView = null;
        goldVipView.setOnClickListener(null);
        goldVipView = null;
        platinumVipView.setOnClickListener(null);
        platinumVipView = null;
        diamondVipView.setOnClickListener(null);
        diamondVipView = null;
        lingquView.setOnClickListener(null);
        lingquView = null;
        imgLingquView.setOnClickListener(null);
        imgLingquView = null;

        // Cleared last, so any call after this one fails the null check above.
        this.target = null;
    }
}
