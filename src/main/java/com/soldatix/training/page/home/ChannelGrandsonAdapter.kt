/*
 * Lists the courses of one recommended channel. Each row's binding is handed to the adapter
 * exposed by the owning ChannelGroupAdapter, so these rows are filled by that adapter's
 * bindRecommendCourse rather than here.
 */
package com.soldatix.training.page.home

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.training.bean.CourseBean
import com.soldatix.training.bean.CourseRecommendChannelBean

class ChannelGrandsonAdapter(
        private val list: List<CourseBean>?, layoutResId: Int, data: MutableList<CourseBean>?,
        private val owner: ChannelGroupAdapter, private val holderRef: BaseViewHolder, private val channel: CourseRecommendChannelBean?
) : BaseQuickAdapter<CourseBean, BaseViewHolder>(layoutResId, data) {

    /**
     * The item goes on unchanged, possibly null, so handling a missing course is left to
     * bindRecommendCourse.
     */
    override fun convert(helper: BaseViewHolder, item: CourseBean?) {
        val adapter = owner.adapter
        val itemView = helper.itemView
        adapter.bindRecommendCourse(item, itemView)
    }
}
