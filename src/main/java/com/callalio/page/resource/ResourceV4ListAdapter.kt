/*
 * Binds Document items into resource list rows, filling the title, type icon, date, count labels
 * and a commercial-level tag, and optionally a rank badge and keyword highlighting in the title.
 * Both options are adapter state, set through setShowSort and setSegmentationList and read on
 * every bind. Neither setter notifies the adapter, so only rows bound afterwards show a change.
 * Highlighting goes through matcherSearchText, which returns a spanned copy of the title.
 */
package com.callalio.page.resource

import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.Document
import com.callalio.util.FileTypes
import kotlinx.android.synthetic.main.item_resource.view.*
import java.util.regex.Pattern

class ResourceV4ListAdapter(data: List<Document>) : BaseQuickAdapter<Document, BaseViewHolder>(R.layout.item_resource,data) {
	/**
	 * 标题高亮关键字
	 */
	private var segmentationList: MutableList<String> = mutableListOf()
	/**
	 * 是否显示排名
	 */
	private var showSort = false
	@SuppressLint("SetTextI18n")
	override fun convert(helper: BaseViewHolder, documentBean: Document?) {
		if (documentBean!=null){
			helper.itemView.apply {
				item_resource_title.text = documentBean.title
				//文件类型icon
				val resource = FileTypes.getResourceIcon(documentBean.fileType)
				Glide.with(context).load(resource).into(item_resource_icon)
				//展示排名
				if (showSort) {
					item_sort_TV.visibility = View.VISIBLE
					// The rank is the one-based layout position, so the first row reads as rank 1;
					// ranks 1 to 3 get their own backgrounds and all later ranks share one.
					item_sort_TV.text = "第${helper.layoutPosition + 1}名"
					when (helper.layoutPosition + 1) {
						1 -> item_sort_TV.background = mContext.resources.getDrawable(R.drawable.shape_bg_ff2e07)
						2 -> item_sort_TV.background = mContext.resources.getDrawable(R.drawable.shape_bg_fe6b01)
						3 -> item_sort_TV.background = mContext.resources.getDrawable(R.drawable.shape_bg_fdb000)
						else -> item_sort_TV.background = mContext.resources.getDrawable(R.drawable.shape_bg_c9b987)
					}
				} else
					item_sort_TV.visibility = View.GONE
				//加载资源更新时间
				item_resource_date.text = documentBean.updateTime
				//加载文档页数(文件类型compress比较特殊,文档中展示1,2,3...数字+"份",其他文件类型展示1,2,3...数字+"页")
				if (documentBean.fileType == "compress") {
					pagecount_layout.visibility = View.VISIBLE
					item_resource_page_count.text = "${documentBean.fileCount}份"
				} else {
					// Other file types hide the count row when pages is zero or less, instead of
					// showing 0.
					if (documentBean.pages > 0) {
						pagecount_layout.visibility = View.VISIBLE
						item_resource_page_count.text = "${documentBean.pages}页"
					} else {
						pagecount_layout.visibility = View.GONE
					}
				}
				//加载文档下载/阅读人次
				item_resource_read_count.text = "${documentBean.pv}人阅读"
				item_resource_download_count.text = "${documentBean.downloads}人下载"
				//加载商用标签及不同状态下的背景色
				item_resource_type.text = documentBean.getCommercialLevelName()
				// Each of the codes 1201 to 1205 gets its own text colour and bordered background.
				// Any other value falls back to grey text with no background, which also clears a
				// background left over from a recycled row.
				when (documentBean.commercialLevel) {
					"1201" -> {
						item_resource_type.setTextColor(mContext.resources.getColor(R.color.c_2fa164))
						item_resource_type.background =
								mContext.resources.getDrawable(R.drawable.shape_bg_2fa164_only_border)
					}
					"1202" -> {
						item_resource_type.setTextColor(mContext.resources.getColor(R.color.common99))
						item_resource_type.background =
								mContext.resources.getDrawable(R.drawable.shape_bg_common99_only_border)
					}
					"1203" -> {

						item_resource_type.setTextColor(mContext.resources.getColor(R.color.c_fe4509))
						item_resource_type.background =
								mContext.resources.getDrawable(R.drawable.shape_bg_fe4509_only_border)

					}
					"1204" -> {

						item_resource_type.setTextColor(mContext.resources.getColor(R.color.c_f7931e))
						item_resource_type.background =
								mContext.resources.getDrawable(R.drawable.shape_bg_f7931e_only_border)
					}
					"1205" -> {
						item_resource_type.setTextColor(mContext.resources.getColor(R.color.c_4a90e2))
						item_resource_type.background =
								mContext.resources.getDrawable(R.drawable.shape_bg_4a90e2_only_border)
					}
					else -> {
						item_resource_type.setTextColor(mContext.resources.getColor(R.color.common99))
						item_resource_type.background = null
					}
				}
				// The plain title set earlier stays only when there are no keywords; otherwise the
				// highlighted version replaces it.
				if (segmentationList.isNotEmpty()) {
					val title = matcherSearchText(
							mContext.resources.getColor(R.color.c_ff6b00),
							documentBean.title,
							segmentationList
					)
					item_resource_title.text = title
				}
				// A new listener is attached on every bind, so it holds the document this recycled
				// row currently shows.
				setOnClickListener(ResourceDocumentClickListener(documentBean, this@ResourceV4ListAdapter, helper, documentBean))
			}
		}
	}
	/**
	 * 设置搜索字段
	 *
	 * @param list
	 */
	fun setSegmentationList(list: List<String>) {
		// The entries are copied into the adapter's own list, so later changes to the caller's
		// list do not affect highlighting.
		segmentationList.clear()
		segmentationList.addAll(list)
	}
	/**
	 * 设置是否显示排名
	 *
	 * @param showSort
	 */
	fun setShowSort(showSort: Boolean) {
		this.showSort = showSort
	}
	/**
	 *关键字变色
	 * @param color
	 * @param text
	 * @param keys
	 * @return
	 */
	private fun matcherSearchText(color: Int, text: String, keys: List<String>): SpannableString {
		//按字面匹配关键字(忽略大小写)
		val ss = SpannableString(text)
		// Each key is searched on its own and every occurrence gets a new span, so overlapping
		// keys can colour the same characters twice; for example, key "math" in title "Math Test"
		// colours characters 0 to 4.
		for (key in keys) {
			val patternContent = Pattern.compile(Pattern.quote(key), Pattern.CASE_INSENSITIVE).matcher(SpannableString(text))
			while (patternContent.find()) {
				val start = patternContent.start()
				val end = patternContent.end()
				val span = ForegroundColorSpan(color)
				ss.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
			}
		}
		return ss
	}
}
