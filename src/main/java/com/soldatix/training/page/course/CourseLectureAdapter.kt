/*
 * Binds each LecturerBean to an item_course_lecture row. The avatar is loaded as a circle through
 * GlideImageLoader, with default_img as the placeholder. The name, introduce and detail fields
 * fill three text views.
 */
package com.soldatix.training.page.course

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.soldatix.training.bean.LecturerBean
import com.soldatix.training.util.GlideImageLoader
import kotlinx.android.synthetic.main.item_course_lecture.view.*

class CourseLectureAdapter(lecturerList: List<LecturerBean>?) : BaseQuickAdapter<LecturerBean,
        BaseViewHolder>(R.layout.item_course_lecture, lecturerList) {
    override fun convert(helper: BaseViewHolder, lecturerBean: LecturerBean?) {
        if (lecturerBean != null) {
            helper.itemView.apply {
                // The avatar load runs only when faceImgUrl is non-null, so a null URL issues no
                // image request at all.
                lecturerBean.faceImgUrl?.let {
                    GlideImageLoader.loadCircleImage(context,
                            R.drawable.default_img, it,
                            lecture_image)
                }
                lecture_name.text = lecturerBean.name
                // Like name and detail, the intro text is always overwritten.
                lecture_intro.text = lecturerBean.introduce
                lecture_introduce.text = lecturerBean.detail
            }
        }
    }
}
