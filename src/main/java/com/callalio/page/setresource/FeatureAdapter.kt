/*
 * Binds feature list entries into item_feature rows and opens a detail screen when a row is
 * tapped. convert fills in the cover image or a title fallback, an optional rank badge, a " |
 * "-joined metadata line, the author and the read count, and colors keyword matches in the title.
 * The rank flag and the keyword list are adapter-wide state set through setShowSort and
 * setSegmentationList and read on every bind, so a change only shows on rows bound after it. Each
 * row gets its own FeatureItemClickListener holding that row's result.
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
import com.callalio.bean.FeatureListResult
import kotlinx.android.synthetic.main.item_feature.view.*
import java.util.regex.Pattern

class FeatureAdapter(data: List<FeatureListResult>) : BaseQuickAdapter<FeatureListResult, BaseViewHolder>(R.layout.item_feature, data) {

    /**
     * When true, each row shows a rank badge derived from its layout position.
     */
    private var showSort = false
    /**
     * Keywords to highlight in titles; an empty list means titles are shown plain.
     */
    private val segmentationList = arrayListOf<String>()

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, result: FeatureListResult?) {
        // A null item binds nothing, so a recycled row keeps the views set for its previous item.
        result?.apply {
            helper.itemView.run {
                Glide.with(context)
                    .load(result.imageAddress)
                    .placeholder(R.drawable.feature_img)
                    .error(R.drawable.feature_img)
                    .into(item_icon)
                // The title is shown in place of the icon only when the result reports no image
                // address.
                if (result.haveImageAddress) {
                    icon_TV.visibility = View.GONE
                } else {
                    icon_TV.visibility = View.VISIBLE
                    icon_TV.text = result.title
                }

                if (showSort) {
                    item_sort_TV.visibility = View.VISIBLE
                    // The rank is one-based, so layoutPosition 0 shows rank 1. The first three
                    // rows each get their own badge background, and every later row shares the
                    // fourth.
                    item_sort_TV.text = "第${helper.layoutPosition + 1}名"
                    when (helper.layoutPosition + 1) {
                        1 ->
                            item_sort_TV.background = mContext.resources.getDrawable(R.drawable.shape_bg_ff2e07)
                        2 ->
                            item_sort_TV.background = mContext.resources.getDrawable(R.drawable.shape_bg_fe6b01)
                        3 ->
                            item_sort_TV.background = mContext.resources.getDrawable(R.drawable.shape_bg_fdb000)
                        else ->
                            item_sort_TV.background = mContext.resources.getDrawable(R.drawable.shape_bg_c9b987)
                    }

                } else {
                    item_sort_TV.visibility = View.GONE
                }

                item_title.text = result.title
                // Grade, subject and type are each kept only when non-null and non-blank, then the
                // document count is appended. For grade "G", no subject, type "T" and count 5, the
                // line reads "G | T | 5" followed by the document suffix.
                val multiList: ArrayList<String> = arrayListOf()
                result.gradeName?.takeIf {
                    it.isNotBlank()
                }?.run { multiList.add(this) }
                result.subjectName?.takeIf {
                    it.isNotBlank()
                }?.run { multiList.add(this) }
                result.typeName?.takeIf {
                    it.isNotBlank()
                }?.run { multiList.add(this) }
                "${result.resourceCount}份文档".takeIf {
                    it.isNotBlank()
                }?.run { multiList.add("${result.resourceCount}份文档") }
                var multiStr = ""
                multiList.forEach {
                    // The separator goes before every entry except the first, so the line never
                    // starts or ends with " | ".
                    if (multiStr.isNotEmpty())
                        multiStr += " | "
                    multiStr += it
                }
                multi_TV.text = multiStr
                author_TV.text = "作者：${result.authorName}"
                read_num_TV.text = "${result.hits}人阅读"

                // Whenever keywords exist, this replaces the plain title set above with a colored
                // version.
                segmentationList.takeIf { it.isNotEmpty() }?.run {
                    val spanned = matcherSearchText(mContext.resources.getColor(R.color.c_ff6b00), result.title, segmentationList)
                    item_title.text = spanned
                }

                // Replaces any listener left from an earlier bind of this recycled view.
                setOnClickListener(FeatureItemClickListener(result, this@FeatureAdapter, helper))

            }

        }
    }

    /**
     * A tap needs the adapter to be attached to a RecyclerView whose context is a
     * SubjectListActivity; any other host makes the cast throw.
     */
    inner class FeatureItemClickListener(private val result: FeatureListResult, private val adapter: FeatureAdapter, private val helper: BaseViewHolder) : View.OnClickListener {
        override fun onClick(v: View?) {
            (adapter.recyclerView.context as SubjectListActivity).apply {
                var resultType: FeatureDetailActivity.ResultType = FeatureDetailActivity.ResultType.DOC
                if ("专辑" == result.typeName) {
                    resultType = FeatureDetailActivity.ResultType.ALBUM
                }
                // Opens the detail screen for this result's id, with a fixed second argument of 0.
                FeatureDetailActivity.start(this, result.id, 0)
            }
        }
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list have
     * no effect here.
     */
    fun setSegmentationList(list: List<String>) {
        this.segmentationList.clear()
        this.segmentationList.addAll(list)
    }

    fun setShowSort(showSort: Boolean) {
        this.showSort = showSort
    }

    //设置关键词字体颜色
    private fun matcherSearchText(highlightColor: Int, text: String, keywords: ArrayList<String>): SpannableString {
        // Each keyword is searched case-insensitively over the original title, and every match
        // gets its own foreground span. Overlapping matches from different keywords are therefore
        // all colored; for example, "ab" in "Abcab" colors the ranges 0–2 and 3–5.
        val spannableString = SpannableString(text)

        for (keyword in keywords) {
            // Each keyword is quoted before compiling, so metacharacters in it are matched
            // literally.
            val pattern = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE)
            val matcher = pattern.matcher(SpannableString(text))

            while (matcher.find()) {
                val start = matcher.start()
                val end = matcher.end()
                spannableString.setSpan(ForegroundColorSpan(highlightColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        return spannableString
    }

}
