/*
 * Renders course category items, drawing the item whose id equals courseCategoryId in larger
 * orange text and every other item in smaller grey. Since courseCategoryId is only read while
 * binding, a new value moves the highlight only after the rows are bound again.
 */
package com.soldatix.training.page.course

import android.util.TypedValue
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.soldatix.training.bean.CourseCategoryBean
import kotlinx.android.synthetic.main.t_item_course_type.view.*

class TrainingCourseTypeAdapter(var courseCategoryId: Long) :
    BaseQuickAdapter<CourseCategoryBean, BaseViewHolder>(R.layout.t_item_course_type) {

    override fun convert(holder: BaseViewHolder, bean: CourseCategoryBean?) {
        holder.itemView.run {
            // A null bean gives null, which never equals the Long id. Both branches set size and
            // colour, so recycled rows lose the previous styling.
            if (bean?.id == courseCategoryId) {
                t_tv_type_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_px_30))
                t_tv_type_name.setTextColor(resources.getColor(R.color.c_ff6b00))
            } else {
                t_tv_type_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_px_28))
                t_tv_type_name.setTextColor(resources.getColor(R.color.common66))
            }
            t_tv_type_name.text = bean?.name
        }
    }
}
