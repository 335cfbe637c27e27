/*
 * Loads images from a URL into an ImageView with Glide, either unchanged or drawn with rounded
 * corners or as a circle. The rounded and circular variants share one path: Glide decodes a
 * center-cropped bitmap, and a custom target wraps it in a RoundedBitmapDrawable before putting it
 * on the view.
 */
package com.ixrator.date.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Glide 图片加载
 */
public class ImageLoader {

    public static void load(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    /**
     * 圆角图片, radius 为像素
     */
    public static void loadRounded(Context context, String url, ImageView view, int radius) {
        round(context, url, view, radius, false);
    }

    /**
     * 圆形头像
     */
    public static void loadCircle(Context context, String url, ImageView view) {
        round(context, url, view, 0, true);
    }

    private static void round(Context context, String url, ImageView view, int radius, boolean circular) {
        // centerCrop fills the view's shape first, so the rounded corners fall on the view's own
        // edges.
        Glide.with(context).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(view) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(view.getResources(), resource);
                // setCircular is applied last, so for avatars the circle computed from the
                // bitmap's size replaces the corner radius of 0.
                drawable.setCornerRadius(radius);
                drawable.setCircular(circular);
                view.setImageDrawable(drawable);
            }
        });
    }
}
