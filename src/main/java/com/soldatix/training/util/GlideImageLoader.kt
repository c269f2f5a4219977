/*
 * Loads URL or resource images into ImageViews through Glide, with circle crop, blur or rounded
 * corners. The circle loader builds its placeholder and error images itself with
 * createBitmapDrawable. That helper draws a drawable resource into a bitmap, wraps it with the
 * lazily built bitmapPool and runs the same crop on it. The other loaders pass resource ids
 * straight to Glide. Each call only starts the request, and the image reaches the view later.
 */
package com.soldatix.training.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.callalio.base.ZxxkApplication
import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * description: 图片加载器
 */
object GlideImageLoader {


    /**
     * Two separate pre-cropped drawables are built for placeholder and error. If the resource
     * gives no drawable, null is passed for both.
     */
    fun loadCircleImage(context: Context, placeH: Int, url: String, imageView: ImageView) {
        Glide.with(context).asBitmap().load(url)
            .apply(RequestOptions()
            .circleCrop()
            .placeholder(context.createBitmapDrawable(placeH, CircleCrop()))
            .error(context.createBitmapDrawable(placeH, CircleCrop())))
            .into(imageView)
    }

    fun loadBlurredImage(
        context: Context,
        placeH: Int,
        url: String,
        imageView: ImageView,
        transformMulti: Int
    ) {
        // The transformations run in order: center crop, blur of 20, then rounded corners of
        // transformMulti. Rounding last means the corners are cut after blurring.
        Glide.with(context).asBitmap().load(url)
            .placeholder(placeH)
            .error(placeH)
            .apply(RequestOptions.bitmapTransform(
                MultiTransformation(
                    CenterCrop(),
                    BlurTransformation(20),
                    RoundedCorners(transformMulti)
                )
            ))
            .into(imageView)
    }

    fun loadCircleResourceImage(
        context: Context,
        placeH: Int,
        imageView: ImageView
    ) {
        // The resource id itself is the image, circle-cropped, with no placeholder or error image.
        Glide.with(context).asBitmap().load(placeH)
            .apply(RequestOptions()
                .circleCrop())
            .into(imageView)
    }

    fun loadCircleResourceWithPlaceholder(
        context: Context,
        placeHolder: Int,
        errorHolder: Int,
        imageView: ImageView
    ) {
        // errorHolder is the loaded image, and placeHolder serves as both the placeholder and the
        // error image.
        Glide.with(context).asBitmap().load(errorHolder)
            .apply(RequestOptions()
                .circleCrop()
                .placeholder(placeHolder)
                .error(placeHolder))
            .into(imageView)
    }

    fun loadResourceWithTransform(
        context: Context,
        placeH: Int,
        imgResId: Int,
        imageView: ImageView,
        transformMulti: Int
    ) {
        // RoundedCorners takes its radius in pixels, so transformMulti is a pixel value.
        Glide.with(context).asBitmap().load(imgResId)
            .placeholder(placeH)
            .error(placeH)
            .transform(RoundedCorners(transformMulti))
            .into(imageView)
    }

    fun loadTransformedImage(
        context: Context,
        placeH: Int,
        url: String,
        imageView: ImageView,
        transformMulti: Int
    ) {
        Glide.with(context).asBitmap().load(url)
            .placeholder(placeH)
            .error(placeH)
            .transform(RoundedCorners(transformMulti))
            .into(imageView)
    }

    fun loadTransformedImageForFragment(
        fragment: Fragment,
        placeH: Int,
        url: String,
        imageView: ImageView,
        transformMulti: Int
    ) {
        // Binding to the fragment ties the request to that fragment's lifecycle rather than to a
        // Context.
        Glide.with(fragment).asBitmap().load(url)
            .placeholder(placeH)
            .error(placeH)
            .transform(RoundedCorners(transformMulti))
            .into(imageView)
    }


    /**
     * Created on the first createBitmapDrawable call and sized by Glide's MemorySizeCalculator for
     * the application context. A size of zero or less falls back to BitmapPoolAdapter, which keeps
     * no bitmaps.
     */
    private val bitmapPool: BitmapPool by lazy {
        val builder = MemorySizeCalculator.Builder(ZxxkApplication.context)
        val memorySize = builder.build().bitmapPoolSize.toLong()
        when {
            // 大于0使用规定内存大小缓存池
            memorySize > 0 -> LruBitmapPool(memorySize)
            // 否则使用不缓存的BitmapPool
            else -> BitmapPoolAdapter()
        }
    }

     private fun Context.createBitmapDrawable(
        resId: Int,
        transformation: Transformation<Bitmap>
    ): BitmapDrawable? {
        // A missing resource gives null here and falls through to the final return null. The
        // drawable needs a positive minimum width and height, because createBitmap rejects zero
        // dimensions.
        ContextCompat.getDrawable(this, resId)?.run {
            // 将本地资源转换为Bitmap
            val bitmap = Bitmap.createBitmap(minimumWidth, minimumHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Without these bounds the drawable would draw into an empty rectangle, leaving the
            // bitmap blank.
            setBounds(0, 0, minimumWidth, minimumHeight)
            // 原始Bitmap输出
            draw(canvas)
            // 使用BitmapPool包装Bitmap
            val lockedBitmap = BitmapResource.obtain(bitmap, bitmapPool)
            lockedBitmap ?: return null
            // 执行Transformation
            val resultResource = transformation.transform(
                this@createBitmapDrawable,
                lockedBitmap,
                bitmap.width, bitmap.height
            )
            // 变换得到新资源时处理原始资源
            if (lockedBitmap != resultResource) {
                lockedBitmap.recycle()
            }
            return BitmapDrawable(resources, resultResource.get())
        }

        return null

    }

}
