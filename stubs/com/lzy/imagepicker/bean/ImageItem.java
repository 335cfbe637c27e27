// Stand-in for com.lzy.imagepicker.bean.ImageItem (a picked image), which no registry serves.
// Written from the app's callers: the image's path.
package com.lzy.imagepicker.bean;

public class ImageItem {
    public String path;
}
