/*
 * Binds category shortcut cells. Glide loads each category's medium icon as a bitmap with rounded
 * corners, and the name goes into a text view beside it. A null item leaves the cell as it was
 * last bound.
 */
package com.soldatix.training.page.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.soldatix.training.bean.LearningBean
import com.soldatix.training.bean.TrainingCategoryBean

/**
 * Category shortcuts, each with an icon and a name. A click passes the category to
 * categoryClick as a view tag.
 */
class ShortcutCategoryAdapter(
    layoutResId: Int,
    items: MutableList<TrainingCategoryBean>,
    val categories:MutableList<TrainingCategoryBean>,
    val adapter: TrainingLearningAdapter,
    val learning:LearningBean,
    val view: View
) :
    BaseQuickAdapter<TrainingCategoryBean, BaseViewHolder>(layoutResId, items) {

    override fun convert(helper: BaseViewHolder, item: TrainingCategoryBean?) {
        val itemView = helper.itemView
        item?.let {
            // The default category drawable shows while the icon loads and replaces it if the load
            // fails. RoundedCorners takes its radius of 30 in pixels.
            Glide.with(itemView.context)
                .asBitmap()
                .load(it.mediumIconUrl)
                .apply(RequestOptions.bitmapTransform(com.bumptech.glide.load.resource.bitmap.RoundedCorners(30))
                    .placeholder(R.drawable.t_category_default)
                    .error(R.drawable.t_category_default)
                )
                .into(itemView.findViewById<ImageView>(R.id.learning_shortcut_icon))
            itemView.findViewById<TextView>(R.id.learning_shortcut_name).text = it.name
            // A new listener is attached on every bind, so a recycled cell reports the category it
            // now shows.
            itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    v?.let {
                        // This uses the same tag key as FooterCategoryAdapter, and the click is
                        // routed to categoryClick as well.
                        it.setTag(R.id.t_training_category_list_tag,item)
                        adapter.categoryClick(v,view)
                    }
                }
            })
        }
    }
}
