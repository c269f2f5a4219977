/*
 * Binds channel-recommended courses into horizontal cards showing a cover, title, lecturers, a pay
 * label, a price and a click handler. Each convert call changes only the recycled row view reached
 * through the holder, so every view it touches has to be set again on every bind. Pay state is
 * shown in two steps: the price, free and VIP-free views are hidden first, and then the ones that
 * match the item's payType are turned back on.
 */
package com.soldatix.training.page.home

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.soldatix.training.bean.CourseBean
import com.soldatix.training.bean.CourseRecommendChannelBean
import com.soldatix.training.enums.PayType
import com.soldatix.training.util.CourseUtils
import com.soldatix.training.util.GlideImageLoader

class ChannelRecommendAdapter(private val list: List<CourseBean>?, layoutResId: Int, data: List<CourseBean>?,
                               val owner: ChannelGroupAdapter, private val holderRef: BaseViewHolder, private val channel: CourseRecommendChannelBean?)
    : BaseQuickAdapter<CourseBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: CourseBean?) {
        // A null course returns at once and leaves the row as it was last bound.
        if (item == null) {
            return
        }
        helper.itemView.let {
            // The cover falls back to the default course drawable, a null URL becomes an empty
            // string, and the transform is given the dp_px_15 dimension truncated to whole pixels.
            GlideImageLoader.loadTransformedImage(it.context, R.drawable.t_course_default, item.coverImgUrl1
                    ?: "", it.findViewById<ImageView>(R.id.t_recommend_horizontal_cover), it.resources.getDimension(R.dimen.dp_px_15).toInt())
            it.findViewById<TextView>(R.id.t_recommend_horizontal_title).text = item.name ?: ""


            val lecturers = CourseUtils.joinLecturerNames(item.lecturerList)

            // When the joined names are blank, the whole author container is hidden instead of
            // showing an empty author line.
            if (lecturers.isBlank()) {
                it.findViewById<LinearLayout>(R.id.t_recommend_horizontal_author_container).visibility = View.GONE
            } else {
                it.findViewById<LinearLayout>(R.id.t_recommend_horizontal_author_container).visibility = View.VISIBLE
                it.findViewById<TextView>(R.id.t_recommend_horizontal_author).text = lecturers
            }

            // These resets come before the branches so that a recycled row does not keep the free
            // or price view of an earlier course.
            it.findViewById<TextView>(R.id.t_recommend_horizontal_price).visibility = View.GONE
            it.findViewById<TextView>(R.id.t_recommend_horizontal_free).visibility = View.GONE
            it.findViewById<TextView>(R.id.t_recommend_horizontal_vip_free).visibility = View.GONE
            // FREE shows only the free tag with the label invisible. NEW_TEACHER shows the label
            // with its text and the price. PAY shows the price and keeps the label's space while
            // hiding it.
            if (item.payType == PayType.FREE.id) {
                it.findViewById<TextView>(R.id.t_recommend_horizontal_label).visibility = View.INVISIBLE
                it.findViewById<TextView>(R.id.t_recommend_horizontal_free).visibility = View.VISIBLE
            } else if (item.payType == PayType.NEW_TEACHER.id) {
                it.findViewById<TextView>(R.id.t_recommend_horizontal_label).visibility = View.VISIBLE
                it.findViewById<TextView>(R.id.t_recommend_horizontal_label).text = it.context.getString(R.string.t_new_teacher)
                it.findViewById<TextView>(R.id.t_recommend_horizontal_price).visibility = View.VISIBLE
                it.findViewById<TextView>(R.id.t_recommend_horizontal_vip_free).visibility = View.GONE
            } else if (item.payType == PayType.PAY.id) {
                it.findViewById<TextView>(R.id.t_recommend_horizontal_label).visibility = View.INVISIBLE
                it.findViewById<TextView>(R.id.t_recommend_horizontal_price).visibility = View.VISIBLE
            }


            // The price text is set for every item, even when the view is hidden. A price of 99
            // gives the rmb string followed by 99, and a null price gives "--".
            it.findViewById<TextView>(R.id.t_recommend_horizontal_price).text = item.price?.let { price -> it.context.getString(R.string.rmb) + price
            } ?: "--"
            // A new listener is built on each bind from the view, this adapter, the holder and the
            // current item, and it replaces the previous course's listener.
            it.setOnClickListener(CourseClickListener(it, this, helper, item))

        }


    }

}
