/*
 * Renders a search-result page as a multi-type list in which each SearchLog picks a header or a
 * data row. A header row shows the section name and a count link; clicking the link goes to a
 * ClickListenerHolder built from the row's data after it has been turned into a MoreBean. A data
 * row holds an inner vertical RecyclerView. The row's name picks that list's adapter, and the
 * matching list on the SearchLog feeds it. All data rows share one item decoration, and it is
 * removed before being added again.
 */
package com.callalio.page.setresource

import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.MoreBean
import com.callalio.bean.SearchLog
import com.callalio.bean.UserPageInfo
import com.callalio.page.resource.ResourceV4ListAdapter
import com.callalio.util.JsonUtil
import com.callalio.view.CommonVerticalItemDecoration

/**
 * The base adapter reads each SearchLog's item type to choose between the two layouts registered
 * in init.
 */
class UserInfoPageAdapter(
    data: List<SearchLog>
) : BaseMultiItemQuickAdapter<SearchLog, BaseViewHolder>(data) {
    init {
        // 1: header row, 2: data row
        addItemType(1, R.layout.item_search_header)
        addItemType(2, R.layout.item_search_data)
    }

    internal var userPageInfo: UserPageInfo? = null
    /**
     * Created once and shared by every data row's inner list, instead of one per bind.
     */
    private val commonVerticalItemDecoration = CommonVerticalItemDecoration(1)

    /**
     * Dispatches on the registered view type; any other type is left unbound.
     */
    override fun convert(helper: BaseViewHolder, item: SearchLog) {
        when (helper.itemViewType) {
            1 -> renderHeader(item, helper)
            2 -> renderData(item, helper)
        }
    }

    /**
     * Picks the inner list by the row name. An unknown name or a null list leaves the recycler
     * without an adapter.
     */
    private fun renderData(it: SearchLog, helper: BaseViewHolder) {
        helper.itemView.apply {
            // The adapter is reset first because a recycled view may still show another row's
            // list.
            findViewById<RecyclerView>(R.id.resource_recycler).adapter = null
            when (it.name) {
                "专题列表" -> {
                    // Inside run, the non-null list is the receiver, so AlbumAdapter(this) gets
                    // the subjects list and not this adapter.
                    it.subjects?.run {
                        findViewById<RecyclerView>(R.id.resource_recycler).layoutManager = LinearLayoutManager(context).apply {
                            orientation = LinearLayoutManager.VERTICAL
                        }
                        // A RecyclerView can hold the same decoration more than once, so removing
                        // it first keeps exactly one on a recycled row.
                        findViewById<RecyclerView>(R.id.resource_recycler).removeItemDecoration(commonVerticalItemDecoration)
                        findViewById<RecyclerView>(R.id.resource_recycler).addItemDecoration(commonVerticalItemDecoration)
                        findViewById<RecyclerView>(R.id.resource_recycler).adapter = AlbumAdapter(this)
                    }
                }
                "套卷列表" -> {
                    it.papers?.run {
                        findViewById<RecyclerView>(R.id.resource_recycler).layoutManager = LinearLayoutManager(context).apply {
                            orientation = LinearLayoutManager.VERTICAL
                        }
                        findViewById<RecyclerView>(R.id.resource_recycler).removeItemDecoration(commonVerticalItemDecoration)
                        findViewById<RecyclerView>(R.id.resource_recycler).addItemDecoration(commonVerticalItemDecoration)
                        findViewById<RecyclerView>(R.id.resource_recycler).adapter = AlbumAdapter(this)
                    }
                }
                "专辑列表" -> {
                    it.features?.run {
                        findViewById<RecyclerView>(R.id.resource_recycler).layoutManager = LinearLayoutManager(context).apply {
                            orientation = LinearLayoutManager.VERTICAL
                        }
                        findViewById<RecyclerView>(R.id.resource_recycler).removeItemDecoration(commonVerticalItemDecoration)
                        findViewById<RecyclerView>(R.id.resource_recycler).addItemDecoration(commonVerticalItemDecoration)
                        findViewById<RecyclerView>(R.id.resource_recycler).adapter = AlbumAdapter(this)
                    }
                }
                "资料列表" -> {
                    it.softs?.run {
                        findViewById<RecyclerView>(R.id.resource_recycler).layoutManager = LinearLayoutManager(context).apply {
                            orientation = LinearLayoutManager.VERTICAL
                        }
                        findViewById<RecyclerView>(R.id.resource_recycler).removeItemDecoration(commonVerticalItemDecoration)
                        findViewById<RecyclerView>(R.id.resource_recycler).addItemDecoration(commonVerticalItemDecoration)
                        // Only the file-list name uses ResourceV4ListAdapter; the other three
                        // names share AlbumAdapter.
                        findViewById<RecyclerView>(R.id.resource_recycler).adapter = ResourceV4ListAdapter(this)
                    }
                }
            }
        }

    }

    /**
     * Wires the count link's click, sets the title, and then chooses the count text and visibility
     * from the section name.
     */
    private fun renderHeader(it: SearchLog, helper: BaseViewHolder) {
        helper.itemView.run {
            // The row's untyped data goes to JSON and back to become a MoreBean. A new listener is
            // made on each bind and also gets the item, this adapter and the holder.
            findViewById<TextView>(R.id.resource_all_TV).setOnClickListener(
                ClickListenerHolder(
                    JsonUtil.fromJson(
                        JsonUtil.toJson(
                            it.data,
                            Object::class.java
                        ), MoreBean::class.java
                    ) as MoreBean, it, this@UserInfoPageAdapter, helper
                )
            )

            findViewById<TextView>(R.id.header_title_TV).text = it.name

            when (it.name) {
                "资料" -> {
                    findViewById<TextView>(R.id.resource_all_TV).visibility = View.VISIBLE
                    // Totals up to 99 are shown exactly; 100 or more shows 99+, so a total of 150
                    // displays 99+.
                    if (it.total < 100) {
                        findViewById<TextView>(R.id.resource_all_TV).text =
                            Html.fromHtml("共 <font color='#fe4509'>${it.total}</font> 份")
                    } else {
                        findViewById<TextView>(R.id.resource_all_TV).text =
                            Html.fromHtml("共 <font color='#fe4509'>99+</font> 份")
                    }
                }
                else -> {
                    // A total below 3 hides the link, so a total of 2 shows nothing. Visibility is
                    // set on both branches, so a recycled header never keeps a stale state.
                    if (it.total < 3) {
                        findViewById<TextView>(R.id.resource_all_TV).visibility = View.GONE
                    } else {
                        findViewById<TextView>(R.id.resource_all_TV).visibility = View.VISIBLE
                        if (it.total < 100) {
                            findViewById<TextView>(R.id.resource_all_TV).text =
                                Html.fromHtml("共 <font color='#fe4509'>${it.total}</font> 套")
                        } else {
                            findViewById<TextView>(R.id.resource_all_TV).text =
                                Html.fromHtml("共 <font color='#fe4509'>99+</font> 套")
                        }
                    }
                }
            }
        }
    }

    /**
     * Only stores the bean; no rows are refreshed.
     */
    fun setUserPageInfo(bean: UserPageInfo) {
        userPageInfo = bean
    }
}
