/*
 * Toggles whether a course chapter is shown and swaps the expand arrow to match. It then has the
 * adapter run visitTree on the chapter and redraw each row listed in notFirstList.
 */
package com.callalio.page.setresource

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.soldatix.training.bean.CourseBean

internal class CourseExpandClickListener(
    private val view: View,
    private val adapter: CourseDetailAdapter,
    private val holder: BaseViewHolder,
    private val courseBean: CourseBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        val isExpand = courseBean.chapterBean?.isShow
        // If chapterBean or its isShow is null, nothing is toggled, and the arrow below falls
        // through to the collapsed image.
        isExpand?.let {
            courseBean.chapterBean?.isShow = !it
        }
        if (courseBean.chapterBean?.isShow == true) view.findViewById<ImageView>(R.id.expand_image)
            .setImageResource(R.drawable.t_expand_up)
        else view.findViewById<ImageView>(R.id.expand_image)
            .setImageResource(R.drawable.t_expand_down)
        adapter.run {
            // notFirstList is emptied before visitTree runs on the chapter, so items left from an
            // earlier click are not redrawn again.
            notFirstList.clear()
            courseBean.chapterBean?.let { visitTree(it) {
            } }
            // Each listed item is found in courseTree by matching its id to a row's chapterBean
            // id, and that row's position is redrawn.
            notFirstList?.forEach { item ->
                val index = courseTree?.indexOf(
                    courseTree?.find { it.chapterBean?.id == item.id }
                )
                index?.let { pos ->
                    notifyItemChanged(pos)
                }
            }
        }
    }
}
