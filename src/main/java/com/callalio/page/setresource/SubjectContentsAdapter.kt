/*
 * Renders a flat catalog list in which items of type 1 are section headers and items of type 2 are
 * data rows. Each header owns the data rows up to the next header. Headers and data rows shrink to
 * zero size and are hidden unless hasResource finds documents somewhere beneath them. A data row
 * hosts a nested vertical RecyclerView that shows either its child catalogs or its documents.
 * Binding a row also writes level into its child catalogs.
 */
package com.callalio.page.setresource

import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.Subjectlog
import com.callalio.view.CommonVerticalItemDecoration
import kotlinx.android.synthetic.main.item_content_data.view.*
import kotlinx.android.synthetic.main.item_content_header.view.*

class SubjectContentsAdapter(data: List<Subjectlog>) :
    BaseMultiItemQuickAdapter<Subjectlog, BaseViewHolder>(data) {
    // One decoration instance is shared across all recycled data rows.
    private val commonVerticalItemDecoration = CommonVerticalItemDecoration(15)

    // renderData and renderHeader also treat dataType 1 as a header, so these type numbers must
    // stay in step with that field.
    init {
        // 1: header, 2: data
        addItemType(1, R.layout.item_content_header)
        addItemType(2, R.layout.item_content_data)
    }

    override fun convert(helper: BaseViewHolder, item: Subjectlog) {
        when (helper.itemViewType) {
            1 -> renderHeader(item, helper)
            2 -> renderData(item, helper)
        }
    }

    private fun renderData(item: Subjectlog, helper: BaseViewHolder) {
        val itemView = helper.itemView
        // Zero width and height, together with GONE, keep an empty row from taking any space in
        // the list.
        if (hasResource(item)) {
            itemView.layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT
            itemView.layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT
            itemView.visibility = View.VISIBLE
        } else {
            itemView.layoutParams.height = 0
            itemView.layoutParams.width = 0
            itemView.visibility = View.GONE
        }
        // The bottom divider shows only when the next row is a data row that will itself be
        // visible. It is hidden for the last row and before a header.
        if (helper.layoutPosition == itemCount - 1) {
            itemView.bottom_view.visibility = View.GONE
        } else if (data[helper.layoutPosition + 1].dataType == 1) {
            itemView.bottom_view.visibility = View.GONE
        } else {
            if (hasResource(data[helper.layoutPosition + 1])) {
                itemView.bottom_view.visibility = View.VISIBLE
            } else {
                itemView.bottom_view.visibility = View.GONE
            }
        }
        if (item.catalogName.isNullOrBlank()) {
            itemView.content_title_layout.visibility = View.GONE
        } else {
            itemView.content_title_layout.visibility = View.VISIBLE
            itemView.data_title_TV.text = item.catalogName
        }

        when {
            // Child catalogs take precedence: if both lists are non-empty, the documents are not
            // shown here.
            !item.childCatalogs.isNullOrEmpty() -> {
                // Removing first stops a recycled view from collecting the same decoration again
                // on each rebind.
                itemView.contents_parent_recycler.removeItemDecoration(commonVerticalItemDecoration)
                itemView.contents_parent_recycler.addItemDecoration(commonVerticalItemDecoration)
                itemView.contents_parent_recycler.layoutManager =
                    LinearLayoutManager(itemView.context).apply {
                        orientation = LinearLayoutManager.VERTICAL
                    }
                // This writes depth into the shared model objects on every bind. For example, a
                // parent at level 0 gives its children level 1.
                for(child in item.childCatalogs!!) {
                    child.level = item.level + 1
                }
                itemView.contents_parent_recycler.adapter =
                    SubjectContentsChildAdapter(item.childCatalogs)
            }
            !item.documents.isNullOrEmpty() -> {
                item.documents?.let {
                    itemView.contents_parent_recycler.layoutManager =
                        LinearLayoutManager(itemView.context).apply {
                            orientation = LinearLayoutManager.VERTICAL
                        }
                    itemView.contents_parent_recycler.adapter =
                        SubjectContentsResourceAdapter(it)
                }
            }
        }
        itemView.setOnClickListener(TrackClickListener)
    }

    // Recursive depth-first search that returns true at the first node with documents. Null and
    // empty lists both count as no resources. A catalog whose grandchild holds documents returns
    // true.
    private fun hasResource(item: Subjectlog): Boolean {
        return when {
            !item.documents.isNullOrEmpty() -> {
                return true
            }
            !item.childCatalogs.isNullOrEmpty() -> {
                for (childItem in item.childCatalogs!!) {
                    if (hasResource(childItem)) {
                        return true
                    }
                }
                false
            }
            else -> {
                false
            }
        }
    }

    private fun renderHeader(item: Subjectlog, helper: BaseViewHolder) {
        val itemView = helper.itemView
        // Gathers this header's section by skipping rows at or before the header, then taking rows
        // until the next header.
        val laterList = mutableListOf<Subjectlog>()
        for (i in data) {
            if (data.indexOf(i) <= helper.layoutPosition) {
                continue
            } else if (i.dataType == 1) {
                break
            } else {
                laterList.add(i)
            }
        }
        var hasAnyRes = false
        // Example: a header at 0, data rows at 1 and 2, and a header at 3. Only rows 1 and 2
        // decide whether header 0 is shown.
        whileLoop@ for (i in laterList) {
            if (hasResource(i)) {
                hasAnyRes = true
                break@whileLoop
            }
        }
        if (hasAnyRes) {
            itemView.layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT
            itemView.layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT
            itemView.visibility = View.VISIBLE
        } else {
            itemView.layoutParams.height = 0
            itemView.layoutParams.width = 0
            itemView.visibility = View.GONE
        }
        // The top divider is hidden only for the first row of the whole list.
        if (helper.layoutPosition == 0) {
            itemView.divide_view.visibility = View.GONE
        } else {
            itemView.divide_view.visibility = View.VISIBLE
        }
        if (item.catalogName.isNullOrBlank()) {
            itemView.header_title_TV.visibility = View.GONE
        } else {
            itemView.header_title_TV.visibility = View.VISIBLE
            itemView.header_title_TV.text = item.catalogName
        }
        itemView.setOnClickListener (TrackNoopClickListener)
    }

}
