/*
 * Binds each SubjectListResult into an item_subject row: a Glide-loaded cover image, an optional
 * type label, an optional rank badge, a " | "-joined metadata line, author and read count, and a
 * title whose keyword matches are coloured. Two pieces of adapter state, segmentationList and
 * showSort, are read on every convert. Their setters only store the new values and do not trigger
 * a rebind themselves.
 */
package com.callalio.page.setresource

import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.SubjectListResult
import kotlinx.android.synthetic.main.item_subject.view.*
import java.util.regex.Pattern

class SubjectAdapter(data: List<SubjectListResult>) :
    BaseQuickAdapter<SubjectListResult, BaseViewHolder>(R.layout.item_subject, data) {
    /**
     * Keywords to highlight in titles. When the list is empty, titles are shown as plain text.
     */
    private var segmentationList: MutableList<String> = mutableListOf()
    /**
     * When true, every row shows a rank badge derived from its position.
     */
    private var showSort: Boolean = false
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: SubjectListResult?) {
        item?.let {
            //图片
            Glide.with(helper.itemView.context)
                .load(item.imageAddress)
                .placeholder(R.drawable.feature_img)
                .error(R.drawable.feature_img)
                .into(helper.itemView.item_icon)
            // The icon view is hidden for every row, whatever the item holds.
            helper.itemView.icon_TV.visibility = View.GONE
            if (!item.typeShortName.isNullOrBlank()) {
                helper.itemView.label_TV.visibility = View.VISIBLE
                helper.itemView.label_TV.text = item.typeShortName
            } else {
                helper.itemView.label_TV.visibility = View.GONE
            }
            // Ranks come from layoutPosition, so they follow the current order of the list, not a
            // field of the item.
            if (showSort) {
                helper.itemView.item_sort_TV.visibility = View.VISIBLE
                helper.itemView.item_sort_TV.text = "第${helper.layoutPosition + 1}名"
                helper.itemView.item_sort_TV.background =
                    when (helper.layoutPosition + 1) {
                        1 -> mContext.resources.getDrawable(R.drawable.shape_bg_ff2e07) //第一名
                        2 -> mContext.resources.getDrawable(R.drawable.shape_bg_fe6b01) //第二名
                        3 -> mContext.resources.getDrawable(R.drawable.shape_bg_fdb000) //第三名
                        else -> mContext.resources.getDrawable(R.drawable.shape_bg_c9b987)
                    }
            } else {
                helper.itemView.item_sort_TV.visibility = View.GONE
            }
            helper.itemView.item_title.text = item.title
            val meta = mutableListOf<String>()
            if (!item.gradeName.isNullOrBlank()) {
                meta.add(item.gradeName!!)
            }
            if (!item.subjectName.isNullOrBlank()) {
                meta.add(item.subjectName!!)
            }
            if (!item.provinceName.isNullOrBlank()) {
                meta.add(item.provinceName!!)
            }
            if (("${item.resourceCount}份文档").isNotBlank()) {
                meta.add("${item.resourceCount}份文档")
            }
            // Joins the parts, putting the separator only between entries. For example, ["A", "B",
            // "3份文档"] becomes "A | B | 3份文档".
            var metaString = ""
            for (i in meta) {
                if (metaString.isNotEmpty()) {
                    metaString += " | "
                }
                metaString += i
            }
            helper.itemView.multi_TV.text = metaString
            helper.itemView.author_TV.text = "作者：${item.authorName}"
            helper.itemView.read_num_TV.text = "${item.hits}人阅读"
            // This replaces the plain title set above with a highlighted copy whenever keywords
            // are present.
            if (segmentationList.isNotEmpty()) {
                val spannableStringBuilder =
                    matcherSearchText(
                        mContext.resources.getColor(R.color.c_ff6b00),
                        item.title,
                        segmentationList
                    )
                helper.itemView.item_title.text = spannableStringBuilder
            }
            helper.itemView.setOnClickListener(SubjectItemClickListener(item, this, helper, item))
        }
    }

    fun setSegmentationList(list: List<String>) {
        this.segmentationList.clear()
        this.segmentationList.addAll(list)
    }

    fun setShowSort(showSort: Boolean) {
        this.showSort = showSort
    }

    /**
     * 匹配相符文字
     */
    private fun matcherSearchText(
        color: Int,
        text: String,
        keywordLists: MutableList<String>
    ): SpannableString {
        // All keyword spans go onto this one copy of the title. A word matched by several keywords
        // gets one span per match.
        val spannableString = SpannableString(text)
        for (temp: String in keywordLists) {
            // Quoting makes regex metacharacters in a keyword match literally, and the match
            // ignores case. For example, "ab" colours "AB" in "xABy" at 1..3.
            val pattern =
                Pattern.compile(Pattern.quote(temp), Pattern.CASE_INSENSITIVE)
            val matcher = pattern.matcher(SpannableString(text))
            while (matcher.find()) {
                val start = matcher.start()
                val end = matcher.end()
                val colorSpan = ForegroundColorSpan(color)
                spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return spannableString
    }
}
