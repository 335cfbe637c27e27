// Stand-in for com.donkingliang.labels.LabelsView (a row of labels), which no registry serves.
// Written from the app's callers, which only bind it by type: it lays out its children in a row.
package com.donkingliang.labels;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One unwrapped row here; the library wraps labels onto new lines.
 */
public class LabelsView extends LinearLayout {
    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
