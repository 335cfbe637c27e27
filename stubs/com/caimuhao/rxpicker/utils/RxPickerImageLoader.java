// Stand-in for com.caimuhao.rxpicker.utils.RxPickerImageLoader, which no registry serves.
// Written from the app's callers: the app hands RxPicker.init an image loader of this type.
package com.caimuhao.rxpicker.utils;

import android.widget.ImageView;

public interface RxPickerImageLoader {
    void display(ImageView imageView, String path, int width, int height);
}
