/*
 * Binds each resource record into a list row: title, type icon loaded through Glide, update date,
 * page, read and download counts, and a coloured type badge. Two settings held by the adapter
 * change how rows are drawn: a rank flag that shows a numbered badge, and a keyword list that
 * recolours matching parts of the title. Both are read inside convert, so a change applies to each
 * row the next time it is bound. Every branch sets visibility, text or background explicitly,
 * because row views are reused and would otherwise keep the previous record's state.
 */
package com.callalio.page.resource

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.ResourceBean
import com.callalio.util.FileTypes
import kotlinx.android.synthetic.main.item_resource.view.*
import java.util.regex.Pattern

class ResourceListAdapter(data: List<ResourceBean>) : BaseQuickAdapter<ResourceBean, BaseViewHolder>(R.layout.item_resource, data) {

    //分词关键字
    private var segmentationList: MutableList<String> = mutableListOf()
    //是否显示名次
    private var showSort = false

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: ResourceBean?) {
        item?.let {
            helper.itemView.apply {

                item_resource_title.text = item.softName
                Glide.with(context).load(FileTypes.getResourceIcon(item.fileType)).into(item_resource_icon)

                //是否显示名次
                if(showSort){
                    item_sort_TV.visibility =View.VISIBLE
                    // layoutPosition is zero-based, so the first row (position 0) reads "第1名".
                    item_sort_TV.text ="第" + (helper.layoutPosition+1).toString() + "名"
                    // Ranks 1, 2 and 3 each get their own background; rank 4 and below all share
                    // the last one.
                    when(helper.layoutPosition+1){
                        1 -> item_sort_TV.background = mContext.resources.getDrawable(R.drawable.shape_bg_ff2e07)
                        2->item_sort_TV.background = mContext.resources.getDrawable(R.drawable.shape_bg_fe6b01)
                        3->item_sort_TV.background = mContext.resources.getDrawable(R.drawable.shape_bg_fdb000)
                        else->item_sort_TV.background = mContext.resources.getDrawable(R.drawable.shape_bg_c9b987)
                    }
                }else{
                    // Hiding is needed here because a reused row may still show a badge from when
                    // ranking was on.
                    item_sort_TV.visibility =View.GONE
                }
                //显示更新时间、页数、阅读量、下载量
                item_resource_date.text = item.updateTime
                // A page count of zero or less hides the whole page row; for example, 12 shows
                // "12页".
                if (item.pageNum > 0) {
                    pagecount_layout.visibility = View.VISIBLE
                    item_resource_page_count.text = item.pageNum.toString() + "页"
                } else {
                    pagecount_layout.visibility = View.GONE
                }
                item_resource_read_count.text = item.viewHits.toString() + "人阅读"
                item_resource_download_count.text = item.hits.toString() + "人下载"

                //资源类型
                item_resource_type.text = item.softAssetName
                // softAsset values other than 1 to 5 get the layout's plain grey style.
                when (item.softAsset) {
                    1 -> {
                        item_resource_type.setTextColor(mContext.resources.getColor(R.color.c_2fa164))
                        item_resource_type.background = mContext.resources.getDrawable(R.drawable.shape_bg_2fa164_only_border)
                    }
                    2 -> {
                        item_resource_type.setTextColor(mContext.resources.getColor(R.color.common99))
                        item_resource_type.background = mContext.resources.getDrawable(R.drawable.shape_bg_common99_only_border)
                    }
                    3 -> {
                        item_resource_type.setTextColor(mContext.resources.getColor(R.color.c_f7931e))
                        item_resource_type.background = mContext.resources.getDrawable(R.drawable.shape_bg_f7931e_only_border)
                    }
                    4 -> {
                        item_resource_type.setTextColor(mContext.resources.getColor(R.color.c_fe4509))
                        item_resource_type.background = mContext.resources.getDrawable(R.drawable.shape_bg_fe4509_only_border)
                    }
                    5 -> {
                        item_resource_type.setTextColor(mContext.resources.getColor(R.color.c_4a90e2))
                        item_resource_type.background = mContext.resources.getDrawable(R.drawable.shape_bg_4a90e2_only_border)
                    }
                    else -> {
                        item_resource_type.setTextColor(mContext.resources.getColor(R.color.common99))
                        // Clearing the background drops any border left on a reused row by an
                        // earlier type.
                        item_resource_type.background = null
                    }
                }

                // With keywords set, this replaces the plain title set above with a highlighted
                // copy of the same text.
                if (segmentationList.isNotEmpty()) {
                    val spanString = matcherSearchText(mContext.resources.getColor(R.color.c_ff6b00), item.softName, segmentationList)
                    item_resource_title.text = spanString
                }

              // The listener is rebuilt on every bind so that it holds the record now shown in
              // this reused row.
              setOnClickListener(ResourceItemClickListener(item,this@ResourceListAdapter,helper,item))
            }
        }
    }

    // 将文本中匹配搜索关键字（不区分大小写）的部分设置为指定颜色
    private fun matcherSearchText(color: Int, text: String, keywords: List<String>): SpannableString {
        val ss = SpannableString(text)
        for (keyword in keywords) {
            // Pattern.quote makes regex symbols in the keyword match literally; for example, "pdf"
            // in "My PDF guide" matches positions 4 to 7.
            val p = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE)
            val m = p.matcher(SpannableString(text))
            // Every match of every keyword gets its own span on the same string, so spans from
            // different keywords can overlap.
            while (m.find()) {
                val start = m.start()
                val end = m.end()
                ss.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return ss
    }

    fun setSegmentationList(list: List<String>) {
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list do not reach it. This method does not request a rebind itself.
        segmentationList.clear()
        segmentationList.addAll(list)
    }

    fun setShowSort(showSort: Boolean) {
       // Only read in convert, so rows take the new setting when they are next bound.
       this.showSort =showSort
    }
}
