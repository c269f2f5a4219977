/*
 * Stand-in for the lcw image picker (com.lcw.library:imagepicker, not served by any registry
 * here), written from this project's callers: how the picker draws a picture.
 */
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void loadImage(ImageView imageView, String imagePath);

    void loadPreImage(ImageView imageView, String imagePath);

    void clearMemoryCache();
}
