/*
 * Supplies the image picker with a Glide loader that decodes each picked path at the requested
 * width and height and center-crops it into the view.
 */
package com.ixrator.date.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.caimuhao.rxpicker.utils.RxPickerImageLoader;

/**
 * 图片选择器用 Glide 显示图片
 */
public class PickerImageLoader implements RxPickerImageLoader {

    @Override
    public void display(ImageView imageView, String path, int width, int height) {
        Glide.with(imageView.getContext()).load(path).override(width, height).centerCrop().into(imageView);
    }
}
