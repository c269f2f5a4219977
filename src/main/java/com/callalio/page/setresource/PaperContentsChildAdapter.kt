/*
 * Binds one level of a nested catalog tree. Each row shows its name behind level icons and an
 * inner list holding either another PaperContentsChildAdapter for the next level or a
 * PaperContentsResourceAdapter for documents. The parent assigns levels before its children are
 * bound, and rows whose subtree has no document collapse to zero size.
 */
package com.callalio.page.setresource

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.Paperlog
import com.callalio.view.CommonVerticalItemDecoration

//多级目录的单层recyclerview
class PaperContentsChildAdapter(data: List<Paperlog>) :
    BaseQuickAdapter<Paperlog, BaseViewHolder>(R.layout.item_content_child, data) {
    /**
     * One instance per adapter, so the remove-then-add pair below never stacks the decoration on a
     * recycled row.
     */
    private val commonVerticalItemDecoration = CommonVerticalItemDecoration(15)
    override fun convert(helper: BaseViewHolder, paperlog: Paperlog?) {
        // A null item binds nothing, so the row keeps whatever its view already shows.
        if (paperlog!=null){
            val itemView = helper.itemView
            // Hidden rows get a 0x0 size as well as GONE, so they leave no gap between their
            // siblings.
            if (hasResource(paperlog)) {
                itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                itemView.visibility = View.VISIBLE
            } else {
                itemView.layoutParams.height = 0
                itemView.layoutParams.width = 0
                itemView.visibility = View.GONE
            }
            if (paperlog.catalogName.isNullOrBlank()) {
                itemView.findViewById<LinearLayout>(R.id.content_title_layout).visibility =
                    View.GONE
            } else {
                itemView.findViewById<LinearLayout>(R.id.content_title_layout).visibility =
                    View.VISIBLE
                itemView.findViewById<TextView>(R.id.content_title_TV).text =
                    paperlog.catalogName
                // Cleared first because a recycled row would otherwise keep the icons of its
                // previous item. The loop adds one icon per level: level 2 gives two icons, the
                // second with a left margin of 2 pixels, and level 0 gives none.
                itemView.findViewById<LinearLayout>(R.id.content_level_layout).removeAllViews()
                for (i in 0 until paperlog.level) {
                    val imageView = ImageView(mContext)
                    imageView.setImageResource(R.drawable.content_level)
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    if (i != 0) {
                        params.leftMargin = 2
                    }
                    itemView.findViewById<LinearLayout>(R.id.content_level_layout)
                        .addView(imageView, params)
                }
            }
            // As in the top-level adapter, children win over documents. Each child gets this row's
            // level plus one, so the number of icons grows by one with each nested list.
            if (!paperlog.childCatalogs.isNullOrEmpty()) {
                itemView.findViewById<RecyclerView>(R.id.contents_child_recycler)
                    .removeItemDecoration(commonVerticalItemDecoration)
                itemView.findViewById<RecyclerView>(R.id.contents_child_recycler)
                    .addItemDecoration(commonVerticalItemDecoration)
                itemView.findViewById<RecyclerView>(R.id.contents_child_recycler).layoutManager =
                    LinearLayoutManager(itemView.context).apply {
                        this.orientation = LinearLayoutManager.VERTICAL
                    }
                paperlog.childCatalogs.forEach {
                    it.level = paperlog.level + 1
                }
                itemView.findViewById<RecyclerView>(R.id.contents_child_recycler).adapter =
                    PaperContentsChildAdapter(paperlog.childCatalogs)
            } else if (!paperlog.documents.isNullOrEmpty()) {
                paperlog.documents?.let {
                    itemView.findViewById<RecyclerView>(R.id.contents_child_recycler).layoutManager =
                        LinearLayoutManager(itemView.context).apply {
                            this.orientation = LinearLayoutManager.VERTICAL
                        }
                    itemView.findViewById<RecyclerView>(R.id.contents_child_recycler).adapter =
                        PaperContentsResourceAdapter(it)
                }
            }
        }
    }

    /**
     * Same depth-first check as in PaperContentsAdapter: it returns true once any catalog in the
     * subtree has documents and false for branches with none.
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
}
