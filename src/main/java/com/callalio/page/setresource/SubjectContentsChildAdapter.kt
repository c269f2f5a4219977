/*
 * Binds a tree of catalog entries into nested RecyclerViews. Each row shows the catalog title with
 * one level icon per depth step, then fills its inner list with another instance of this adapter
 * for child catalogs, or with SubjectContentsResourceAdapter for documents. Rows whose whole
 * subtree holds no documents are collapsed and hidden. Depth flows downward: each child's level is
 * set to the parent's level plus one before the child adapter is built.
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
import com.callalio.bean.Subjectlog
import com.callalio.view.CommonVerticalItemDecoration

/**
 * Left margin, in pixels, placed before every level icon except the first.
 */
private const val LEVEL_DIS = 2

class SubjectContentsChildAdapter(data: List<Subjectlog>) : BaseQuickAdapter<Subjectlog, BaseViewHolder>(R.layout.item_content_child,data) {
    /**
     * One decoration instance per adapter, shared by all rows it binds.
     */
    private val commonVerticalItemDecoration = CommonVerticalItemDecoration(15)

    override fun convert(helper: BaseViewHolder, item: Subjectlog?) {
        item?.let {
            helper.itemView.let { itemView ->
                if (hasResource(item)) {
                    itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    itemView.visibility = View.VISIBLE
                } else {
                    // Zero width and height together with GONE make an empty catalog take no space
                    // in the parent list.
                    itemView.layoutParams.height = 0
                    itemView.layoutParams.width = 0
                    itemView.visibility = View.GONE
                }
                if (it.catalogName.isNullOrBlank()) {
                    itemView.findViewById<LinearLayout>(R.id.content_title_layout).visibility = View.GONE
                } else {
                    itemView.findViewById<LinearLayout>(R.id.content_title_layout).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.content_title_TV).text = item.catalogName
                    // Clears icons left from an earlier binding; for example level 3 then adds
                    // three icons with margins 0, 2 and 2.
                    itemView.findViewById<LinearLayout>(R.id.content_level_layout).removeAllViews()
                    for (i in 0 until it.level) {
                        val imageView = ImageView(mContext)
                        imageView.setImageResource(R.drawable.content_level)
                        val layoutParmas = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        if (i != 0) {
                            layoutParmas.leftMargin = LEVEL_DIS
                        }
                        itemView.findViewById<LinearLayout>(R.id.content_level_layout).addView(imageView, layoutParmas)
                    }
                }
                if (it.childCatalogs != null && it.childCatalogs.isNotEmpty()) {
                    // Removing before adding keeps the same decoration from stacking when a
                    // recycled row is bound again.
                    itemView.findViewById<RecyclerView>(R.id.contents_child_recycler).removeItemDecoration(commonVerticalItemDecoration)
                    itemView.findViewById<RecyclerView>(R.id.contents_child_recycler).addItemDecoration(commonVerticalItemDecoration)
                    itemView.findViewById<RecyclerView>(R.id.contents_child_recycler).layoutManager = LinearLayoutManager(itemView.context).apply {
                        orientation = LinearLayoutManager.VERTICAL
                    }
                    // This writes into the child objects themselves, so a level 1 parent makes its
                    // children level 2, and their rows draw two icons.
                    it.childCatalogs.forEach { child ->
                        child.level = it.level + 1
                    }
                    itemView.findViewById<RecyclerView>(R.id.contents_child_recycler).adapter = SubjectContentsChildAdapter(it.childCatalogs)

                } else if (!it.documents.isNullOrEmpty()) {
                    it.documents?.let {
                        itemView.findViewById<RecyclerView>(R.id.contents_child_recycler).layoutManager = LinearLayoutManager(itemView.context).apply {
                            orientation = LinearLayoutManager.VERTICAL
                        }
                        itemView.findViewById<RecyclerView>(R.id.contents_child_recycler).adapter = SubjectContentsResourceAdapter(it)
                    }
                }

            }
        }
    }

    // True if this catalog or any of its nested child catalogs has documents
    private fun hasResource(subjectLog: Subjectlog): Boolean {
        // Searches depth-first and returns true at the first catalog found with documents.
        if (!subjectLog.documents.isNullOrEmpty()) {
            return true
        }
        if (subjectLog.childCatalogs != null && subjectLog.childCatalogs.isNotEmpty()) {
            subjectLog.childCatalogs.forEach {
                if (hasResource(it))
                    return true
            }
        }
        // Null or empty lists at every level give false.
        return false
    }
}
