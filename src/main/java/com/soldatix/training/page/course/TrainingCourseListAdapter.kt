/*
 * Binds each CourseBean into a t_item_course row. It loads the cover, shows the free, member or
 * paid price views according to payType, and fills the title, tag, chapter count and learn count.
 * It also builds a lecturer line, hides that line's container when it is blank, and attaches a
 * click listener that receives the row view and the bean. When hotWord is not blank, the title and
 * lecturer texts are replaced by spans that colour every case-insensitive literal match. Because
 * hotWord is a var, a change only shows in rows bound afterwards.
 */
package com.soldatix.training.page.course

import android.annotation.SuppressLint
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import com.soldatix.training.util.GlideImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.soldatix.training.bean.CourseBean
import kotlinx.android.synthetic.main.t_item_course.view.*
import java.util.regex.Pattern

class TrainingCourseListAdapter(var hotWord: String = "") :
    BaseQuickAdapter<CourseBean, BaseViewHolder>(R.layout.t_item_course) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, bean: CourseBean?) {
        // A null bean skips all binding, so a recycled row keeps whatever it showed before.
        bean?.run {
            holder.itemView.run {
                GlideImageLoader.loadTransformedImage(context, R.drawable.t_course_default, coverImgUrl2 ?: "", t_course_cover, resources.getDimension(
                    R.dimen.dp_px_35
                ).toInt())
                // 付费类型 1免费 2会员 3付费
                when (payType) {
                    // Each branch sets all three price views, so a recycled row drops the previous
                    // layout; a payType outside 1 to 3 changes none of them.
                    1 -> {
                        t_free_type.visibility = View.VISIBLE
                        t_vip_layout.visibility = View.GONE
                        t_expert_price.visibility = View.GONE
                    }
                    2 -> {
                        t_free_type.visibility = View.GONE
                        t_vip_layout.visibility = View.VISIBLE
                        if (price.isNullOrBlank()) {
                            // Clears only the strike-through bit, because a recycled view may
                            // still carry it from the else branch below.
                            t_vip_price.paint.flags = t_vip_price.paint.flags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                            t_vip_price.text = "--"
                        } else {
                            t_vip_price.run {
                                // This assignment adds strike-through to the existing paint
                                // flags and keeps the others.
                                paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                                // A price of "99" shows as "¥ 99", struck through.
                                text = "\u00a5 ${bean.price}"
                            }
                        }
                        t_expert_price.visibility = View.GONE
                    }
                    3 -> {
                        t_free_type.visibility = View.GONE
                        t_vip_layout.visibility = View.GONE
                        t_expert_price.visibility = View.VISIBLE
                        t_expert_price.text = if (price.isNullOrBlank()) "--" else "\u00a5 ${bean.price}"
                    }
                }

                t_course_title.text = name ?: ""
                t_course_label.text = tagCourseCategoryName ?: ""
                // A null count shows "0讲".
                t_course_quantity.text = "${chapterVideoCount ?: "0"}讲"
                t_course_view_count.text = bean.learnCount.toString()
                val lecturerInfo = StringBuilder()
                lecturerList?.let { list ->
                    for ((index, item) in list.withIndex()) {
                        // At most two names are kept. Lecturers [A, B, C] give "A  /  B等", [A, B]
                        // gives "A  /  B" and [A] gives "A"; the separator only follows index 0,
                        // and only when more names follow.
                        if (index <= 1) {
                            lecturerInfo.append(item.name)
                            if (index != lecturerList!!.size - 1 && index != 1) {
                                lecturerInfo.append("  /  ")
                            }
                        } else {
                            lecturerInfo.append("等")
                            break
                        }
                    }
                }

                // The line is blank for a null or empty list, or when the names are blank.
                if (lecturerInfo.isBlank()) {
                    t_course_level_container.visibility = View.GONE
                } else {
                    t_course_level_container.visibility = View.VISIBLE
                    t_course_author.text = lecturerInfo
                }

                // 设置高亮
                if (!hotWord.isNullOrBlank()) {
                    // This replaces the plain title set above. The author text is also set even
                    // when its container is hidden.
                    t_course_title.text = matcherSearchText(resources.getColor(R.color.c_ff6b00), name ?: "", hotWord)
                    t_course_author.text =
                        matcherSearchText(resources.getColor(R.color.c_ff6b00), lecturerInfo.toString(), hotWord)
                }

                // A new listener is created on every bind, so it always refers to the bean
                // currently shown.
                setOnClickListener(CourseListItemClickListener(this, bean))
            }
        }
    }

    /**
     * 匹配传入的字符串集合，给内容加高亮
     */
    private fun matcherSearchText(color: Int, text: String, keyword: List<String>): SpannableString {
        val ss = SpannableString(text)
        for (key in keyword) {
            // Pattern.quote makes each key match literally. The spans of all keys go onto the same
            // string, so overlapping matches get several colour spans.
            val p = Pattern.compile(Pattern.quote(key), Pattern.CASE_INSENSITIVE)
            val m = p.matcher(SpannableString(text))
            while (m.find()) {
                val start = m.start()
                val end = m.end()
                ss.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return ss
    }

    /**
     * 匹配传入的关键字，给内容加高亮
     */
    private fun matcherSearchText(color: Int, text: String, keyword: String): SpannableString {
        val ss = SpannableString(text)
        // The keyword is quoted, so regex characters such as "+" match as themselves, and
        // CASE_INSENSITIVE lets "java" match "Java".
        val p = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE)
        // The matcher runs over a copy of the same text, so its offsets line up with ss.
        val m = p.matcher(SpannableString(text))
        // find walks the non-overlapping matches from left to right; "aa" in "aaa" is coloured
        // once, at offsets 0 to 2.
        while (m.find()) {
            val start = m.start()
            val end = m.end()
            ss.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return ss
    }
}
