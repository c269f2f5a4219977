/*
 * Binds each slideshow entry's image into the learning-page banner with Glide.
 */
package com.soldatix.training.page.home

import android.view.View
import com.bumptech.glide.Glide
import com.soldatix.client.R
import com.soldatix.training.bean.HomeItemData
import com.soldatix.training.bean.TrainingSlideshowBean
import com.youth.banner.holder.BannerImageHolder
import com.callalio.view.ImageBannerAdapter

class SlideshowBannerAdapter(
    datas: List<TrainingSlideshowBean>,
    private val homeItem: HomeItemData,
    private val adapter: TrainingLearningAdapter,
    private val bannerList: List<TrainingSlideshowBean>,
    private val view: View):ImageBannerAdapter<TrainingSlideshowBean>(datas) {
    override fun onBindView(
        holder: BannerImageHolder,
        data: TrainingSlideshowBean,
        position: Int,
        size: Int
    ) {
        // A null imgUrl falls back to the bundled default_img drawable.
        Glide.with(holder.itemView)
            .load(data.imgUrl ?: R.drawable.default_img)
            .into(holder.imageView)
    }
}
