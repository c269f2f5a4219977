/*
 * Binds recommended CourseBean items to item_course_recommend rows, each showing counts, a rounded
 * cover, title, lecturer names and a pay-type badge, with clicks handled by
 * CourseItemClickListener2. It also keeps courseDetailBean, whose chapter tree initAllVideos
 * flattens through visitTree into allVideoList. The list is cleared first so that only leaves of
 * the current tree remain.
 */
package com.soldatix.training.page.course

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.soldatix.training.bean.ChapterBean
import com.soldatix.training.bean.CourseBean
import com.soldatix.training.enums.PayType
import com.soldatix.training.util.CourseUtils
import com.soldatix.training.util.GlideImageLoader
import kotlinx.android.synthetic.main.item_course_recommend.view.*

class CourseRecommendAdapter(data: List<CourseBean>?, var courseDetailBean: CourseBean) :
        BaseQuickAdapter<CourseBean, BaseViewHolder>(R.layout.item_course_recommend, data) {
    var allVideoList: ArrayList<ChapterBean> = ArrayList()
    private fun initAllVideos() {
        allVideoList.clear()
        courseDetailBean.chapterList?.forEach { visitTree(it) {} }
    }

    override fun convert(helper: BaseViewHolder, courseBean: CourseBean) {
        helper.itemView.apply {
            chapter_count_TV.text = courseBean.chapterCount.toString() + "讲"
            course_learn_count_TV.text = courseBean.learnCount.toString()
            GlideImageLoader.loadTransformedImage(
                    context, R.drawable.t_course_default, courseBean.coverImgUrl1
                    ?: "", t_category_content_cover,
                    resources.getDimension(R.dimen.dp_px_15).toInt()
            )

            t_category_content_title.text = courseBean.name ?: ""
            val names = CourseUtils.joinLecturerNames(courseBean.lecturerList)
            // A blank joined string hides the whole author container rather than leaving an empty
            // author label on screen.
            if (names.isBlank()) {
                t_category_content_author_container.visibility = View.GONE
            } else {
                t_category_content_author_container.visibility = View.VISIBLE
                t_category_content_author.text = names
            }
            // Every badge is reset before the pay-type branches because rows are recycled; a
            // payType matching no branch leaves all of them hidden, and the label keeps its layout
            // space as INVISIBLE.
            t_category_content_price.visibility = View.GONE
            t_category_content_free.visibility = View.GONE
            t_category_content_vip_free.visibility = View.GONE
            t_category_content_label.visibility = View.INVISIBLE
            if (courseBean.payType == PayType.FREE.id) {
                t_category_content_free.visibility = View.VISIBLE
            } else if (courseBean.payType == PayType.NEW_TEACHER.id) {
                t_category_content_price.visibility = View.VISIBLE
                t_category_content_vip_free.visibility = View.GONE
            } else if (courseBean.payType == PayType.PAY.id) {
                t_category_content_price.visibility = View.VISIBLE
            }
            // The price text is set for every pay type but is only visible for NEW_TEACHER and
            // PAY. For example, a price of 9.9 becomes the rmb string followed by 9.9, and a null
            // price shows "--".
            t_category_content_price.text = courseBean.price?.let { context.getString(R.string.rmb) + it } ?: "--"
            setOnClickListener(CourseItemClickListener2(this, helper, courseBean))
        }
    }

    // Walks the chapter tree depth-first; leaf chapters whose type is not 1 are collected into allVideoList.
    fun visitTree(node: ChapterBean, visitor: (ChapterBean) -> Unit) {
        // The visitor runs on each node before its descendants, and children are visited in list
        // order, so allVideoList follows the tree's reading order.
        visitor(node)
        if (node.list.isNullOrEmpty() && node.type != 1) {
            allVideoList.add(node)
        }
        node.list?.forEach { visitTree(it, visitor) }
    }
}
