/*
 * Binds a flat list of Paperlog rows into a sectioned contents list with two row kinds, headers
 * (type 1) and catalog rows (type 2). Each catalog row hosts an inner RecyclerView. That list
 * shows nested catalogs through PaperContentsChildAdapter or documents through
 * PaperContentsResourceAdapter, and rows with catalogId 0 show their papers list instead.
 * Visibility comes from the recursive hasResource check: catalog rows, their separators and whole
 * header sections collapse when nothing beneath them holds a document. Headers look at the rows
 * that follow them in data, so binding depends on the list's order.
 */
package com.callalio.page.setresource

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.Paperlog
import com.callalio.view.CommonVerticalItemDecoration

class PaperContentsAdapter(data: List<Paperlog>) :
    BaseMultiItemQuickAdapter<Paperlog, BaseViewHolder>(data) {
    /**
     * These are single instances so the remove-then-add pairs below find the same object, and a
     * recycled row never ends up with the decoration twice; this one is for nested catalogs, the
     * next one for the papers list.
     */
    private val commonVerticalItemDecoration = CommonVerticalItemDecoration(15)
    private val paperItemDecoration = CommonVerticalItemDecoration(1)

    init {
        // Item type 1 uses the header layout and type 2 the data layout; convert switches on the
        // same numbers, and any other type binds nothing.
        addItemType(1, R.layout.item_paper_header)
        addItemType(2, R.layout.item_paper_data)
    }

    override fun convert(helper: BaseViewHolder, item: Paperlog) {
        when (helper.itemViewType) {
            1 -> {
                renderHeader(item, helper)
            }
            2 -> {
                renderData(item, helper)
            }
        }
    }

    //渲染目录数据项
    private fun renderData(paperlog: Paperlog, holder: BaseViewHolder) {
        val itemView = holder.itemView
        // A catalogId of 0 marks the row that lists papers rather than a catalog: it is always
        // shown, with no title or bottom separator, and its inner list gets a new PaperAdapter
        // when papers is non-null.
        if (paperlog.catalogId == 0) {
            itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            itemView.visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.bottom_view).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.content_title_layout).visibility = View.GONE
            paperlog.papers?.let {
                itemView.findViewById<RecyclerView>(R.id.contents_parent_recycler).layoutManager =
                    LinearLayoutManager(itemView.context).apply {
                        this.orientation = LinearLayoutManager.VERTICAL
                    }
                itemView.findViewById<RecyclerView>(R.id.contents_parent_recycler)
                    .removeItemDecoration(paperItemDecoration)
                itemView.findViewById<RecyclerView>(R.id.contents_parent_recycler)
                    .addItemDecoration(paperItemDecoration)
                itemView.findViewById<RecyclerView>(R.id.contents_parent_recycler).adapter =
                    PaperAdapter(it)

            }
        } else {
            // Rows with no document anywhere beneath them get a 0x0 size as well as GONE, so they
            // take no space in the list.
            if (hasResource(paperlog)) {
                itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                itemView.visibility = View.VISIBLE
            } else {
                itemView.layoutParams.height = 0
                itemView.layoutParams.width = 0
                itemView.visibility = View.GONE
            }
            // The bottom separator shows only when another catalog row follows and that row will
            // itself be visible. Example: for rows [header, A, B] where B holds no documents, A is
            // not last and B is not a header, but hasResource(B) is false, so A's separator is
            // hidden. The first check keeps the lookup from reading past the last row.
            if (holder.layoutPosition == itemCount - 1 || data[holder.layoutPosition + 1].dataType == 1) {
                itemView.findViewById<View>(R.id.bottom_view).visibility = View.GONE
            } else {
                if (hasResource(data[holder.layoutPosition + 1])){
                    itemView.findViewById<View>(R.id.bottom_view).visibility = View.VISIBLE
                }else{
                    itemView.findViewById<View>(R.id.bottom_view).visibility = View.GONE
                }
            }
            if (paperlog.catalogName.isNullOrBlank()) {
                itemView.findViewById<LinearLayout>(R.id.content_title_layout).visibility =
                    View.GONE
            } else {
                itemView.findViewById<LinearLayout>(R.id.content_title_layout).visibility =
                    View.VISIBLE
                itemView.findViewById<TextView>(R.id.data_title_TV).text = paperlog.catalogName
            }
            // Child catalogs take precedence, so a row with both children and documents lists only
            // the children. Each child's level is set to this row's level plus one before binding,
            // and the child adapter draws that many level icons; the children of a level-0 row
            // show one icon.
            if (!paperlog.childCatalogs.isNullOrEmpty()) {
                itemView.findViewById<RecyclerView>(R.id.contents_parent_recycler)
                    .removeItemDecoration(commonVerticalItemDecoration)
                itemView.findViewById<RecyclerView>(R.id.contents_parent_recycler)
                    .addItemDecoration(commonVerticalItemDecoration)
                itemView.findViewById<RecyclerView>(R.id.contents_parent_recycler).layoutManager =
                    LinearLayoutManager(itemView.context).apply {
                        this.orientation = LinearLayoutManager.VERTICAL
                    }
                paperlog.childCatalogs.forEach {
                    it.level = paperlog.level + 1
                }
                itemView.findViewById<RecyclerView>(R.id.contents_parent_recycler).adapter =
                    PaperContentsChildAdapter(paperlog.childCatalogs)
            } else if (!paperlog.documents.isNullOrEmpty()) {
                paperlog.documents?.let {
                    itemView.findViewById<RecyclerView>(R.id.contents_parent_recycler)
                        .layoutManager =
                        LinearLayoutManager(itemView.context).apply {
                            this.orientation = LinearLayoutManager.VERTICAL
                        }
                    itemView.findViewById<RecyclerView>(R.id.contents_parent_recycler).adapter =
                        PaperContentsResourceAdapter(it)
                }
            }
        }
        itemView.setOnClickListener(TrackingClickListener)
    }

    /**
     * Depth-first search that returns true as soon as any catalog in the subtree has a non-empty
     * documents list; a catalog with neither, or whose children are all empty, gives false.
     */
    private fun hasResource(paperlog: Paperlog): Boolean {
        if (!paperlog.documents.isNullOrEmpty()) {
            return true
        }
        if (!paperlog.childCatalogs.isNullOrEmpty()) {
            paperlog.childCatalogs.forEach {
                if (hasResource(it)) {
                    return true
                }
            }
        }
        return false
    }

    //渲染有必要的头部
    private fun renderHeader(paperlog: Paperlog, holder: BaseViewHolder) {
        // A header with a non-zero catalogId hides the see-all link and stays visible only if some
        // catalog row between it and the next header has a resource; otherwise it collapses like
        // an empty catalog row.
        if (paperlog.catalogId != 0){
            val recommAllTV = holder.itemView.findViewById<TextView>(R.id.recomm_all_TV)
            recommAllTV.visibility = View.GONE
            val paperlogs = arrayListOf<Paperlog>()
            // 收集到下一个头部为止的数据项
            for (bean in data) {
                if (data.indexOf(bean) > holder.layoutPosition && bean.dataType == 1){
                    break
                }
                if (data.indexOf(bean) > holder.layoutPosition){
                    paperlogs.add(bean)
                }
            }
            var isVisibility = false
            paperlogs.forEach {
                if (hasResource(it)){
                    isVisibility = true
                    return@forEach
                }
            }
            if (isVisibility) {
                holder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                holder.itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                holder.itemView.visibility = View.VISIBLE
            } else {
                holder.itemView.layoutParams.height = 0
                holder.itemView.layoutParams.width = 0
                holder.itemView.visibility = View.GONE
            }
        }else {
            // A header with catalogId 0 is always shown. Its see-all link follows hasAll only when
            // the name contains the literal checked below and is otherwise always visible, and the
            // link's click handler receives the item, this adapter and the holder.
            holder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            holder.itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            holder.itemView.visibility = View.VISIBLE
            holder.itemView.findViewById<View>(R.id.divide_view).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.header_title_TV).visibility = View.VISIBLE
            if (paperlog.catalogName.contains("作者")) {
                val recommAllTV = holder.itemView.findViewById<TextView>(R.id.recomm_all_TV)
                if (paperlog.hasAll) {
                    recommAllTV.visibility = View.VISIBLE
                } else {
                    recommAllTV.visibility = View.GONE
                }
            } else {
                holder.itemView.findViewById<TextView>(R.id.recomm_all_TV).visibility = View.VISIBLE
            }
            holder.itemView.findViewById<TextView>(R.id.recomm_all_TV)
                    .setOnClickListener(CatalogClickListener(paperlog, this, holder))
        }
        // These run after both branches and override them: the top row never shows a divider, and
        // a blank name hides the title even where the branch above made it visible.
        if (holder.layoutPosition == 0) {
            holder.itemView.findViewById<View>(R.id.divide_view).visibility = View.GONE
        } else {
            holder.itemView.findViewById<View>(R.id.divide_view).visibility = View.VISIBLE
        }
        if (paperlog.catalogName.isNullOrBlank()) {
            holder.itemView.findViewById<TextView>(R.id.header_title_TV).visibility = View.GONE
        } else {
            holder.itemView.findViewById<TextView>(R.id.header_title_TV).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.header_title_TV).text = paperlog.catalogName
        }
        holder.itemView.setOnClickListener(TrackingClickListener2)
    }

}
