/*
 * Pull-to-refresh header that inflates a layout given by the caller into itself. It then uses
 * Glide to load an animated GIF into the view with id header. The shorter constructors chain to
 * the main one with null attributes and a default style of 0.
 */
package com.callalio.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.bumptech.glide.Glide
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.internal.InternalAbstract
import com.soldatix.client.R

/**
 * 下拉刷新头部
 */
class RefreshHeaderView : InternalAbstract, RefreshHeader {
    private val headerImage: ImageView

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, @LayoutRes layoutResource: Int)
            : super(context, attrs, defStyleAttr) {
        // The layout must contain an ImageView with id header. Otherwise, assigning the result to
        // this non-null ImageView field fails at construction.
        headerImage = View.inflate(context, layoutResource, this).findViewById(R.id.header)
        // asGif loads the drawable as an animated GIF instead of a static image.
        Glide.with(context)
                .asGif()
                .load(R.drawable.refresh_iv)
                .into(headerImage)
    }

    constructor(context: Context, @LayoutRes layoutResource: Int) : this(context, null, layoutResource)

    constructor(context: Context, attrs: AttributeSet?, @LayoutRes layoutResource: Int) : this(context, attrs, 0, layoutResource)
}
