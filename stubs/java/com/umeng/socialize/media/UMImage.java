/*
 * Stand-in for the UMeng social SDK (not served by any registry here), written from this
 * project's callers. An image to share or to use as a thumbnail, given as a URL (or path), a
 * local file or a bitmap. It only holds what it was given.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {
    private final String url;
    private final File file;
    private final Bitmap bitmap;

    public UMImage(Context context, String url) {
        this.url = url;
        this.file = null;
        this.bitmap = null;
    }

    public UMImage(Context context, File file) {
        this.url = null;
        this.file = file;
        this.bitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.url = null;
        this.file = null;
        this.bitmap = bitmap;
    }
}
