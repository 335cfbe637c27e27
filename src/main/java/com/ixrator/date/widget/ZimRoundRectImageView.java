/*
 * An image view that clips its drawing to a rounded rectangle whose 8 dp corners are converted to
 * pixels once, from the display density.
 */
package com.ixrator.date.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角矩形图片
 */
public class ZimRoundRectImageView extends AppCompatImageView {

    private final Path path = new Path();
    private final float radius;

    public ZimRoundRectImageView(Context context) {
        this(context, null);
    }

    public ZimRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // At density 3.0 the radius is 24 px, and it stays fixed after construction.
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw from the current size, so it follows layout changes;
        // clipping before super.onDraw confines the image to the rounded shape.
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
