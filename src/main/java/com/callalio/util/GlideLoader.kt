/*
 * Image loader handed to the image picker, drawing each path with Glide: grid pictures
 * center-cropped with a placeholder, previews as they are.
 */
package com.callalio.util

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.lcw.library.imagepicker.utils.ImageLoader
import com.soldatix.client.R

/**
 * Draws the image picker's pictures with Glide.
 */
class GlideLoader : ImageLoader {

    override fun loadImage(imageView: ImageView, imagePath: String) {
        Glide.with(imageView.context).load(imagePath).placeholder(R.drawable.feature_img).centerCrop().into(imageView)
    }

    override fun loadPreImage(imageView: ImageView, imagePath: String) {
        Glide.with(imageView.context).load(imagePath).into(imageView)
    }

    /**
     * Nothing is cleared here; Glide's memory cache is left as is.
     */
    override fun clearMemoryCache() {
    }
}
