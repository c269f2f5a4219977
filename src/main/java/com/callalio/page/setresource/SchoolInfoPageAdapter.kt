/*
 * Binds search results as header rows and data rows, each from one SearchLog, and convert picks a
 * renderer by view type. Data rows put the log's softs into a nested vertical list with a
 * ResourceV4ListAdapter. Header rows show the log's name and attach a MoreItemClickListener.
 */
package com.callalio.page.setresource

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.soldatix.client.R
import com.callalio.bean.MoreBean
import com.callalio.bean.SchoolInfo
import com.callalio.bean.SearchLog
import com.callalio.page.resource.ResourceV4ListAdapter
import com.callalio.util.JsonUtil
import com.callalio.view.HeaderSpacingDecoration
import kotlinx.android.synthetic.main.item_search_data.view.*
import kotlinx.android.synthetic.main.item_search_header.view.*

class SchoolInfoPageAdapter(data: List<SearchLog>) : BaseMultiItemQuickAdapter<SearchLog, BaseViewHolder>(data) {
    // Registers one layout per view type so the base adapter can inflate the matching layout for
    // each row.
    init {
        // 1: 搜索 header类型, 2: 搜索返回列表数据类型
        addItemType(1, R.layout.item_search_header)
        addItemType(2, R.layout.item_search_data)
    }

    override fun convert(helper: BaseViewHolder, item: SearchLog) {
        when (helper.itemViewType) {
            1 -> renderHeader(item, helper)
            2 -> renderData(item, helper)
        }
    }

    private fun renderData(log: SearchLog, holder: BaseViewHolder) {
        holder.itemView.apply {
            val softList = log.softs
            // When softs is null the inner list's adapter is cleared.
            softList ?: run { resource_recycler.adapter = null; return }
            resource_recycler.layoutManager = LinearLayoutManager(holder.itemView.context).apply {
                orientation = RecyclerView.VERTICAL
            }
            // Rows are recycled, so removing the decoration first keeps a single copy of it
            // instead of adding another on each bind.
            resource_recycler.removeItemDecoration(commonVerticalItemDecoration)
            resource_recycler.addItemDecoration(commonVerticalItemDecoration)
            val resAdapter = ResourceV4ListAdapter(softList)
            resource_recycler.adapter = resAdapter
        }
    }

    private fun renderHeader(log: SearchLog, holder: BaseViewHolder) {
        holder.itemView.apply {
            // log.data is written to JSON and parsed back to read its untyped content as a
            // MoreBean; the nullable cast lets a null result through.
            val moreBean = JsonUtil.fromJson(JsonUtil.toJson(log.data, object : TypeToken<Any>() {}.type)
                    , object : TypeToken<MoreBean>() {}.type) as MoreBean?

            resource_all_TV.setOnClickListener(MoreItemClickListener(moreBean, log, this@SchoolInfoPageAdapter, holder))
            header_title_TV.text = log.name
        }
    }

    private val commonVerticalItemDecoration = HeaderSpacingDecoration(1)
    private var schoolInfo: SchoolInfo? = null

    fun setSchoolInfo(bean: SchoolInfo) {
        schoolInfo = bean
    }
}
