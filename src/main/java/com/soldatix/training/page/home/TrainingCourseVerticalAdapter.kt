/*
 * Binds each CourseBean to a vertical course row: its cover image, title, lecturer names, price
 * and pay-type tags, chapter count and learnCount, plus a click listener. In search mode the title
 * and authors are parsed as HTML. Rows are recycled, so the price and free-tag views are hidden
 * first, and the pay-type branch then shows the ones that apply.
 */
package com.soldatix.training.page.home

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.soldatix.training.bean.CourseBean
import com.soldatix.training.enums.PayType
import com.soldatix.training.util.CourseUtils
import com.soldatix.training.util.GlideImageLoader

/**
 * When isSearchResult is true, the title and author strings go through Html.fromHtml, so markup in
 * them is rendered instead of shown as text.
 */
class TrainingCourseVerticalAdapter(courseList: List<CourseBean>, var isSearchResult: Boolean = false) :
    BaseQuickAdapter<CourseBean, BaseViewHolder>(R.layout.t_item_learning_recommend_vertical, courseList) {

    override fun convert(holder: BaseViewHolder, courseBean: CourseBean?) {
        // A null course leaves the recycled row as it was.
        courseBean?.apply {
            // At the end a new CourseItemClickListener is built from this view, the adapter, the
            // holder and the course. It replaces whatever listener the recycled view held.
            holder.itemView.let { itemView ->
                // Display cover image
                GlideImageLoader.loadTransformedImage(
                    itemView.context,
                    R.drawable.t_course_default,
                    coverImgUrl1 ?: "",
                    itemView.findViewById(R.id.t_recommend_vertical_cover) as ImageView,
                    itemView.resources.getDimension(R.dimen.dp_px_15).toInt()
                )
                // Display title
                itemView.findViewById<TextView>(R.id.t_recommend_vertical_title).text =
                    if (isSearchResult) Html.fromHtml(name ?: "") else name ?: ""

                val authors = CourseUtils.joinLecturerNames(lecturerList)
                // isBlank hides the author row when the joined names are empty or only whitespace.
                if (authors.isBlank()) {
                    // Hide author container
                    itemView.findViewById<LinearLayout>(R.id.t_recommend_vertical_author_container).visibility = View.GONE
                } else {
                    // Display author container
                    itemView.findViewById<LinearLayout>(R.id.t_recommend_vertical_author_container).visibility = View.VISIBLE
                    // Display author
                    itemView.findViewById<TextView>(R.id.t_recommend_vertical_author).text =
                        if (isSearchResult) Html.fromHtml(authors) else authors
                }

                // Without this reset, a row that last showed a free course would keep its free tag
                // when it is rebound to a paid one.
                itemView.findViewById<TextView>(R.id.t_recommend_vertical_price).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.t_recommend_vertical_free).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.t_recommend_vertical_vip_free).visibility = View.GONE
                // A free course shows only the free tag, a new-teacher course shows the label and
                // the price, and a paid course shows only the price. Any other payType leaves the
                // price and both free tags hidden. INVISIBLE keeps the label's layout space.
                if (payType == PayType.FREE.id) {
                    // 免费课程
                    itemView.findViewById<TextView>(R.id.t_recommend_vertical_label).visibility = View.INVISIBLE
                    itemView.findViewById<TextView>(R.id.t_recommend_vertical_free).visibility = View.VISIBLE
                } else if (payType == PayType.NEW_TEACHER.id) {
                    // 新师特惠
                    itemView.findViewById<TextView>(R.id.t_recommend_vertical_label).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.t_recommend_vertical_label).text =
                        itemView.context.getString(R.string.t_new_teacher)
                    itemView.findViewById<TextView>(R.id.t_recommend_vertical_price).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.t_recommend_vertical_vip_free).visibility = View.GONE
                } else if (payType == PayType.PAY.id) {
                    itemView.findViewById<TextView>(R.id.t_recommend_vertical_label).visibility = View.INVISIBLE
                    itemView.findViewById<TextView>(R.id.t_recommend_vertical_price).visibility = View.VISIBLE
                }
                // The price text is set in every case, even when the view is hidden: a null price
                // shows --, otherwise the R.string.rmb text followed by the price. A null
                // chapterCount also shows --, and a count of 12 shows 12 with the 讲 suffix.
                itemView.findViewById<TextView>(R.id.t_recommend_vertical_price).text =
                    price?.let { itemView.context.getString(R.string.rmb) + it } ?: "--"
                // Display chapter count
                itemView.findViewById<TextView>(R.id.t_recommend_vertical_quantity).text =
                    chapterCount?.let { "${it.toInt()}讲" } ?: "--"
                // Display views
                itemView.findViewById<TextView>(R.id.t_recommend_vertical_view_count).text = "${learnCount}"
                // Set on click listener
                itemView.setOnClickListener(
                    CourseItemClickListener(
                        itemView, this@TrainingCourseVerticalAdapter, holder, this
                    )
                )
            }
        }
    }
}
