// Stand-in for com.caimuhao.rxpicker.RxPicker (an image picker), which no registry serves.
// Written from the app's callers: init() takes the loader that the picker shows images with.
package com.caimuhao.rxpicker;

import com.caimuhao.rxpicker.utils.RxPickerImageLoader;

public class RxPicker {
    private static RxPickerImageLoader imageLoader;

    public static void init(RxPickerImageLoader loader) {
        imageLoader = loader;
    }
}
