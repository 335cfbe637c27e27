/*
 * Binds the seven views of a ZimActivity_Report layout into the target's fields. These are an
 * EditText, three ImageView or RecyclerView pieces, two TextViews and a LinearLayout. No listeners
 * are attached here, so any click handling on back, commit or sure is outside this binding. unbind
 * nulls all seven fields and may run only once.
 */
package com.ixrator.date.ui.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixrator.date.R;

public class ReportActivityBinding<T extends ZimActivity_Report> implements Unbinder {
    protected T target;

    public ReportActivityBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.editv = finder.findRequiredViewAsType(source, R.id.report_editv, "field 'editv'", EditText.class);
        // Unlike screens that bind back only as a click source, here it is an ImageView field, and
        // this binding attaches no listener to it.
        target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.addIv = finder.findRequiredViewAsType(source, R.id.report_add_image, "field 'addIv'", ImageView.class);
        target.rv = finder.findRequiredViewAsType(source, R.id.report_rv, "field 'rv'", RecyclerView.class);
        target.commit = finder.findRequiredViewAsType(source, R.id.report_commit, "field 'commit'", TextView.class);
        target.linearLayout = finder.findRequiredViewAsType(source, R.id.report_ll, "field 'linearLayout'", LinearLayout.class);
        target.sure = finder.findRequiredViewAsType(source, R.id.report_sure, "field 'sure'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.editv = null;
        target.back = null;
        target.addIv = null;
        target.rv = null;
        target.commit = null;
        target.linearLayout = null;
        // Every field set in the constructor must be nulled here, or the target keeps that view
        // after unbind.
        target.sure = null;

        this.target = null;
    }
}
