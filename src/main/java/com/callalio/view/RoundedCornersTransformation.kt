/*
 * Glide bitmap transformation that rounds corners by a radius in dp, converted to pixels for the
 * screen density at transform time. The radius goes into the disk cache key, equals and hashCode,
 * so Glide treats transformations of equal radius as one and caches each radius apart.
 */
package com.callalio.view

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.callalio.base.ZxxkApplication
import java.security.MessageDigest

/**
 * Glide 圆角变换
 * @param radius 圆角半径(dp)
 */
class RoundedCornersTransformation(private val radius: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val px = (radius * ZxxkApplication.instance.resources.displayMetrics.density + 0.5f).toInt()
        return TransformationUtils.roundedCorners(pool, toTransform, px)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Changing ID or this key text changes the keys of cached results.
        messageDigest.update("$ID$radius".toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean = other is RoundedCornersTransformation && other.radius == radius

    override fun hashCode(): Int = ID.hashCode() + radius

    companion object {
        private const val ID = "com.callalio.view.RoundedCornersTransformation"
    }
}
