/*
 * Fills PaperDetailActivity when the paper info request emits a successful response with non-null
 * data; anything else changes nothing. It stores the paper as paperInfoBean, records a hit, fills
 * the header views by id and flattens the catalog tree into contentsPaperList for
 * contentsPaperAdapter. It then asks setResourceViewModel for more papers by the same author.
 * paperInfoBean is set first, so PaperCatalogClickListener can build its filters from it once the
 * catalog rows appear.
 */
package com.callalio.page.setresource

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.soldatix.client.R
import com.callalio.bean.PaperInfoBean
import com.callalio.bean.Paperlog
import com.callalio.bean.RetrofitBaseBean

/**
 * 功能描述:
 * 观察者
 */
class PaperDetailObserver(private val activity: PaperDetailActivity) :
    Observer<RetrofitBaseBean<PaperInfoBean>> {
    override fun onChanged(it: RetrofitBaseBean<PaperInfoBean>) {
        if (it.isSuccess) {
            it.data?.let { data ->
                activity.paperInfoBean = data
                activity.setResourceViewModel.recordPaperHit(data.id)
                Glide.with(activity).load(data.imageAddress)
                    .placeholder(R.drawable.feature_img)
                    .error(R.drawable.feature_img)
                    .into(activity.findViewById<ImageView>(R.id.item_icon))
                // Unlike the album screen, this screen always hides the text placeholder over the
                // cover.
                activity.findViewById<TextView>(R.id.icon_TV).visibility =
                    View.GONE
                // label_TV is shown only for a non-blank typeShortName and is hidden otherwise.
                if (!data.typeShortName.isNullOrBlank()) {
                    activity.findViewById<TextView>(R.id.label_TV).visibility =
                        View.VISIBLE
                    activity.findViewById<TextView>(R.id.label_TV).text =
                        data.typeShortName
                } else {
                    activity.findViewById<TextView>(R.id.label_TV).visibility =
                        View.GONE
                }

                // Each non-blank label is wrapped in square brackets and placed before the title.
                // For example, paperLabel A, a blank schoolLabel and title T give "[A]T", and the
                // span then covers offsets 0 to 3.
                val builder = SpannableStringBuilder()
                val paperLabelStr = if (!data.paperLabel.isNullOrBlank()) {
                    "[${data.paperLabel}]"
                } else {
                    ""
                }
                val schoolLabelStr = if (!data.schoolLabel.isNullOrBlank()) {
                    "[${data.schoolLabel}]"
                } else {
                    ""
                }
                builder.append("${paperLabelStr}${schoolLabelStr}${data.title}")
                //标签部分的文字颜色
                val tagColor = ForegroundColorSpan(activity.resources.getColor(R.color.c_fe4509))
                val spanFlag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                // The span ends at the length of the bracketed prefix, so the title itself keeps
                // the default text color.
                builder.setSpan(
                    tagColor,
                    0,
                    "${paperLabelStr}${schoolLabelStr}".length,
                    spanFlag
                )
                activity.findViewById<TextView>(R.id.item_title).text =
                    builder

                // Blank grade and type names are skipped, the count entry is always present, and
                // the items are joined with " | ". For example, when only the grade G is set, the
                // result is "G | 5份文档".
                val texts = mutableListOf<String>()
                if (!data.gradeName.isNullOrBlank()) {
                    texts.add(data.gradeName)
                }
                if (!data.paperType.isNullOrBlank()) {
                    texts.add(data.paperType)
                }
                if (!"${data.resourceCount}份文档".isNullOrBlank()) {
                    texts.add("${data.resourceCount}份文档")
                }
                var multiInfo = ""
                texts.forEach { info ->
                    if (multiInfo.isNotEmpty()) {
                        multiInfo += " | "
                    }
                    multiInfo += info
                }
                activity.findViewById<TextView>(R.id.multi_TV).text =
                    multiInfo

                // author_in_TV is always shown with the trailing marker and author_TV is hidden,
                // yet author_TV still receives the plain author text.
                activity.findViewById<TextView>(R.id.author_in_TV).apply {
                    text = "作者：${data.authorName} >"
                }
                activity.findViewById<TextView>(R.id.author_in_TV).visibility =
                    View.VISIBLE
                activity.findViewById<TextView>(R.id.author_TV).visibility =
                    View.GONE
                activity.findViewById<TextView>(R.id.author_TV).text =
                    "作者：${data.authorName}"
                activity.findViewById<TextView>(R.id.read_num_TV).text =
                    "${data.hits}人阅读"

                // Each top-level catalog becomes a row with dataType 1 and level 0. When it has
                // documents, a Paperlog row holding those documents follows it, and then come its
                // children with dataType 2 and level 1. For example, catalog A with documents and
                // children B and C yields the rows A, documents, B, C. Child catalogs' documents
                // get no rows of their own.
                if (data.catalogs.isNotEmpty()) {
                    data.catalogs.forEach { part ->
                        part.apply {
                            this.dataType = 1
                            this.level = 0
                        }
                        // Rows are appended to contentsPaperList; this method never clears the
                        // list first.
                        activity.contentsPaperList.add(part)
                        if (!part.documents.isNullOrEmpty()) {
                            val paperlog = Paperlog(2, part.catalogId, "", 1)
                            paperlog.documents = part.documents
                            activity.contentsPaperList.add(paperlog)
                        }
                        if (!part.childCatalogs.isNullOrEmpty()) {
                            part.childCatalogs.forEach { child ->
                                child.apply {
                                    this.dataType = 2
                                    this.level = 1
                                }
                                activity.contentsPaperList.add(child)
                            }
                        }
                    }
                }
                // The adapter is notified once, after every row has been added.
                activity.contentsPaperAdapter.notifyDataSetChanged()
                // This requests papers with the same authorId, passes this paper's id as
                // excludeIds, and uses index 1 and size 3.
                val params = mutableMapOf<String, String>()
                params["index"] = "1"
                params["size"] = "3"
                params["authorId"] = data.authorId.toString()
                params["excludeIds"] = data.id.toString()
                activity.setResourceViewModel.loadPaperList(params)

            }
        }
    }
}
