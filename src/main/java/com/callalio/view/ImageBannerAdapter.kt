/*
 * Banner adapter whose holders each wrap a new ImageView that fills the parent. The class is
 * abstract, and it shows no binding of items to the image, so that is left to subclasses.
 */
package com.callalio.view

import android.view.ViewGroup
import android.widget.ImageView
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.holder.BannerImageHolder

/**
 * 图片banner的Adapter
 */
abstract class ImageBannerAdapter<T> : BannerAdapter<T, BannerImageHolder> {

    constructor(imageUrls: List<T>) : super(imageUrls)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerImageHolder {

        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        // FIT_XY stretches the image to the holder's bounds without keeping its aspect ratio.
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        return BannerImageHolder(imageView)
    }

}
