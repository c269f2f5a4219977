/*
 * Banner adapter that binds each string item as an image source, loaded with Glide into the
 * holder's image view.
 */
package com.callalio.page.main.discover.exam

import com.bumptech.glide.Glide
import com.youth.banner.holder.BannerImageHolder
import com.callalio.view.ImageBannerAdapter

class BannerImageAdapter(private val images: List<String>, datas: List<String>) :
    ImageBannerAdapter<String>(datas) {
    /**
     * Glide is tied to the item view, so the load follows that view's lifecycle.
     */
    override fun onBindView(holder: BannerImageHolder, data: String, position: Int, size: Int) {
        Glide.with(holder.itemView)
            .load(data)
            .into(holder.imageView)
    }
}
