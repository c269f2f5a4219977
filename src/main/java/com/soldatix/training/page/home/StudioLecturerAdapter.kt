/*
 * Binds lecturers into studio cards with a round avatar, a name and a course count. A card gets a
 * click listener only when its lecturer has an id, and the listener is built from that id, the
 * view, the holder and the lecturer.
 */
package com.soldatix.training.page.home

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.soldatix.training.bean.HomeItemData
import com.soldatix.training.bean.LecturerBean
import com.soldatix.training.util.GlideImageLoader

class StudioLecturerAdapter(layoutResId: Int, data: MutableList<LecturerBean>?, private val homeItem: HomeItemData) : BaseQuickAdapter<LecturerBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: LecturerBean?) {
        if (item == null) {
            return
        }

        helper.itemView.let {
            GlideImageLoader
                    .loadCircleImage(it.context, R.drawable.t_course_default, item.faceImgUrl ?: "",
                            it.findViewById<ImageView>(R.id.t_studio_cover))
            it.findViewById<TextView>(R.id.t_studio_title).text = item.name ?: "--"
            // A courseCount of 12 shows "12门课", and a null count keeps the suffix as "--门课".
            it.findViewById<TextView>(R.id.t_studio_course_quantity).text = item.courseCount?.let { "${it}门课" } ?: "--门课"
            // When id is null this bind sets no listener, so the card keeps whatever listener it
            // had before.
            item.id?.let { id ->
                it.setOnClickListener(LecturerClickListener(id, it, helper, item))
            }

        }
    }
}
