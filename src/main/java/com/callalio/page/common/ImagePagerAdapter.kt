/*
 * Gives a ViewPager one zoomable PhotoView per image URL, loaded by Glide and scaled to fit. Each
 * page view is also its own page key, so isViewFromObject compares identity and destroyItem
 * removes that same view. A tap on any page reaches dialogClickCallBack through
 * CallbackClickListener.
 */
package com.callalio.page.common

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.bm.library.PhotoView
import com.bumptech.glide.Glide
import com.callalio.view.PagerRefreshAdapter

class ImagePagerAdapter(
    private val context: Context,
    private val imageUrls: List<String>?,
    val dialogClickCallBack: () -> Unit
) : PagerRefreshAdapter() {

    override fun getCount(): Int {
        // A null list yields zero pages, so instantiateItem is not reached and its !! does not run
        // on null.
        return imageUrls?.size ?: 0
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view === o
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imgUrl = imageUrls!![position]
        val photoView = PhotoView(context)
        photoView.enable()
        photoView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The page must be added to the container before it is returned, or the pager shows
        // nothing for it.
        container.addView(photoView)
        photoView.setOnClickListener(CallbackClickListener(this))
        Glide.with(context).load(imgUrl).fitCenter()
            .into(photoView)
        return photoView
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        if (any is PhotoView) {
            container.removeView(any)
        }
    }
}
