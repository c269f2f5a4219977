/*
 * Shows footer category names. Tapping a row stores its TrainingCategoryBean as a view tag on that
 * row and passes the row, with the constructor's view, to TrainingLearningAdapter.categoryClick.
 */
package com.soldatix.training.page.home

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.soldatix.training.bean.TrainingCategoryBean

class FooterCategoryAdapter(
    layoutResId: Int,
    items: MutableList<TrainingCategoryBean>,
    val categories:MutableList<TrainingCategoryBean>,
    val adapter: TrainingLearningAdapter,
    val view: View
) :
    BaseQuickAdapter<TrainingCategoryBean, BaseViewHolder>(layoutResId, items) {

    override fun convert(holder: BaseViewHolder, item: TrainingCategoryBean?) {
        val itemView = holder.itemView
        item?.let {
            itemView.findViewById<TextView>(R.id.t_item_footer_channel_title).text = it.name
            // The listener is replaced on every bind, so a recycled row reports the category it
            // now shows. A null item leaves the old title and listener in place.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    v?.let {
                        it.setTag(R.id.t_training_category_list_tag, item)
                        adapter.categoryClick(v, view)
                    }
                }
            })
        }
    }
}
