/*
 * Binds each banner page by loading its data string into the holder's image view with Glide.
 */
package com.callalio.page.main.discover.exam

import android.view.View
import com.bumptech.glide.Glide
import com.youth.banner.holder.BannerImageHolder
import com.callalio.bean.KaoDto
import com.callalio.bean.MoreBean
import com.callalio.view.ImageBannerAdapter

class KaoBannerAdapter(datas: List<String>,
                       private val imageUrls: List<String>,
                       private val linkUrls: List<MoreBean>,
                       private val dto: KaoDto,
                       private val adapter: KaoMainAdapter,
                       private val view: View
) : ImageBannerAdapter<String>(datas) {

    override fun onBindView( holder: BannerImageHolder, data: String, position: Int, size: Int) {
        // Glide.with on a view ties the load to the fragment or activity that holds the item view,
        // so the load stops along with that host.
        val glide = Glide.with(holder.itemView)
        // When a recycled holder is loaded again, into() replaces any earlier request for that
        // ImageView, so a reused page does not get the old image.
        glide.load(data).into(holder.imageView)
    }
}
