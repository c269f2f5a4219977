/*
 * Binds each paper entry to an item_paper row in a BaseQuickAdapter list: convert loads the cover,
 * toggles the type label and rank badge, joins grade, paper type and document count into one tag
 * line, and builds a colored title. Two pieces of adapter state shape every row: the keywords to
 * highlight and the showSort flag. Both setters only change that state, so rows already bound keep
 * their old look until they are bound again.
 */
package com.callalio.page.setresource

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.PaperListResult
import kotlinx.android.synthetic.main.item_paper.view.*
import java.util.regex.Pattern

class PaperAdapter(data: List<PaperListResult>) :
    BaseQuickAdapter<PaperListResult, BaseViewHolder>(R.layout.item_paper, data) {
    /**
     * Keywords whose matches in a title get the highlight color; setSegmentationList copies the
     * given list's elements in here, so the row drawing reads this adapter-owned list.
     */
    private val segmentationList = ArrayList<String>()
    private var showSort = false

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, bean: PaperListResult?) {
        if (bean != null) {
            with(helper.itemView) {
                Glide.with(helper.itemView.context)
                    .load(bean.imageAddress)
                    .placeholder(R.drawable.feature_img)
                    .error(R.drawable.feature_img)
                    .into(item_icon)


                val typeShortName = bean.typeShortName
                if (!typeShortName.isNullOrBlank()) {
                    label_TV.visibility = View.VISIBLE
                    label_TV.text = bean.typeShortName
                } else {
                    label_TV.visibility = View.GONE
                }

                // The rank comes from layoutPosition + 1, so the first row reads 第1名 on
                // shape_bg_ff2e07, the second and third get their own backgrounds, and the fourth
                // row onward all share shape_bg_c9b987.
                if (showSort) {
                    item_sort_TV.visibility = View.VISIBLE
                    item_sort_TV.text="第${helper.layoutPosition+1}名"
                    when(helper.layoutPosition+1){
                        1 ->{
                            item_sort_TV.background=mContext.resources.getDrawable(R.drawable.shape_bg_ff2e07)
                        }
                        2 ->{
                            item_sort_TV.background=mContext.resources.getDrawable(R.drawable.shape_bg_fe6b01)
                        }
                        3 ->{
                            item_sort_TV.background=mContext.resources.getDrawable(R.drawable.shape_bg_fdb000)
                        }
                        else ->{
                            item_sort_TV.background=mContext.resources.getDrawable(R.drawable.shape_bg_c9b987)
                        }
                    }
                } else {
                    item_sort_TV.visibility = View.GONE
                }


                icon_TV.visibility = View.GONE

                // Grade and paper type are added only when present, and the document count is
                // added after them.
                val params: ArrayList<String> = ArrayList()
                val gradeName = bean.gradeName
                if (!gradeName.isNullOrBlank()) {
                    params.add(bean.gradeName)
                }
                val paperType = bean.paperType
                if (!paperType.isNullOrBlank()) {
                    params.add(bean.paperType)
                }
                val resourceCount = "${bean.resourceCount}份文档"
                if (!resourceCount.isNullOrBlank()) {
                    params.add("${bean.resourceCount}份文档")
                }
                // Parts are joined with " | " only between items: grade "G", type "T" and count 5
                // give "G | T | 5份文档", and with no grade or type just "5份文档".
                var tagStr = ""
                for (param in params) {
                    if (tagStr.isNotEmpty()) {
                        tagStr += " | "
                    }
                    tagStr += param

                }

                multi_TV.text = tagStr

                author_TV.text = "作者：${bean.authorName}"

                read_num_TV.text = "${bean.hits}人阅读"

                //标题
                val paperLabel = bean.paperLabel
                // The bracketed paper label and school label form a prefix such as "[A][B]", or an
                // empty string when both are blank; the prefix is drawn in c_fe4509 ahead of the
                // title.
                val start = if (!paperLabel.isNullOrBlank()) {
                    "[${bean.paperLabel}]"
                } else {
                    ""
                }
                val schoolLabel = bean.schoolLabel
                val end = if (!schoolLabel.isNullOrBlank()) {
                    "[${bean.schoolLabel}]"
                } else {
                    ""
                }
                val title = buildHighlightedText(resources.getColor(R.color.c_fe4509), resources.getColor(R.color.c_ff6b00), "$start$end", bean.title, segmentationList)
                item_title.text = title
                // A new listener is set on every bind, so a recycled row always carries the entry
                // it currently shows.
                setOnClickListener(PaperItemClickListener(bean, this@PaperAdapter, helper, bean))
            }
        }
    }

    fun setSegmentationList(list: List<String>) {
        segmentationList.clear()
        segmentationList.addAll(list)
    }

    fun setShowSort(show: Boolean) {
        showSort = show
    }

    // Colors the label prefix and highlights every keyword match inside the title
    private fun buildHighlightedText(color: Int, color1: Int, titleStart: String, title: String, segmentationList: List<String>): SpannableString {
        // Matching runs on the title alone, but the spans go on prefix plus title, so each match
        // offset is shifted by titleStart.length: with prefix "[A]" a match at title indices 2 to
        // 4 is colored at 5 to 7.
        val spannableString = SpannableString(titleStart + title)
        spannableString.setSpan(ForegroundColorSpan(color), 0, titleStart.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        for (item in segmentationList) {
            // Pattern.quote makes each keyword match as literal text even if it holds regex
            // characters, and CASE_INSENSITIVE lets "abc" also color "ABC".
            val ignoreCasePattern = Pattern.compile(Pattern.quote(item), Pattern.CASE_INSENSITIVE)
            val matchIgnoreCaseMatcher = ignoreCasePattern.matcher(SpannableString(title))
            while (matchIgnoreCaseMatcher.find()) {
                val startIndex = matchIgnoreCaseMatcher.start()
                val endIndex = matchIgnoreCaseMatcher.end()
                // A fresh span is made per match because setting the same span object again would
                // move it rather than add a second range.
                val color2 = ForegroundColorSpan(color1)
                spannableString.setSpan(color2, titleStart.length + startIndex, titleStart.length + endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return spannableString
    }
}
