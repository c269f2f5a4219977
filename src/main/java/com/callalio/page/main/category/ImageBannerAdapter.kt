/*
 * Hands image URL strings to the banner base adapter, and loads each bound URL into its holder's
 * image view with Glide.
 */
package com.callalio.page.main.category

import com.bumptech.glide.Glide
import com.youth.banner.holder.BannerImageHolder
import com.callalio.view.ImageBannerAdapter as BaseImageBannerAdapter

class ImageBannerAdapter(@Suppress("MemberVisibilityCanBePrivate") val items: List<*>, imageUrls: List<String>) :
    BaseImageBannerAdapter<String>(imageUrls) {
    override fun onBindView(holder: BannerImageHolder, data: String, position: Int, size: Int) {
        // Glide.with(view) ties the load to that view's host lifecycle.
        Glide.with(holder.itemView)
            .load(data)
            .into(holder.imageView)
    }
}
