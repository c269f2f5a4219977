/*
 * Renders one level of a catalog tree and nests a new instance of itself for sub-catalogs, so the
 * tree is drawn recursively. Leaf catalogs pass their documents to FeatureContentsResourceAdapter.
 * Each row shows its name after one marker image per level, and rows with no documents anywhere
 * below them collapse to zero size. Levels are written into the child Catalog objects while the
 * parent row binds, so a parent must bind before its children.
 */
package com.callalio.page.setresource

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.Catalog
import com.callalio.view.CommonVerticalItemDecoration
import kotlinx.android.synthetic.main.item_content_child.view.*

class FeatureContentsChildAdapter(data: List<Catalog>) : BaseQuickAdapter<Catalog, BaseViewHolder>(R.layout.item_content_child, data) {

    // Shared instance so remove-then-add on rebinding leaves a single copy on the nested list.
    private val commonVerticalItemDecoration = CommonVerticalItemDecoration(15)

    override fun convert(helper: BaseViewHolder, item: Catalog?) {
        // A null item binds nothing, leaving the recycled view as it was.
        item?.let {

            val itemView = helper.itemView
            // Rows with no documents at any depth are sized to zero and hidden so they take no
            // space.
            if (hasResource(it)) {
                itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                itemView.visibility = View.VISIBLE
            } else {
                itemView.layoutParams.height = 0
                itemView.layoutParams.width = 0
                itemView.visibility = View.GONE
            }

            // Level markers are drawn only when there is a title; a blank name hides the title
            // layout and skips them.
            if (it.catalogName.isNullOrBlank()) {
                itemView.content_title_layout.visibility = View.GONE
            } else {
                itemView.content_title_layout.visibility = View.VISIBLE
                itemView.content_title_TV.text = it.catalogName

                // Old markers are cleared first because recycled rows keep their previous
                // children; then one marker is added per level, e.g. level 2 gives two images, the
                // second with a 2-pixel left margin, and level 0 gives none.
                itemView.content_level_layout.removeAllViews()
                for (index in 0 until it.level) {
                    val image = ImageView(mContext).apply {
                        setImageResource(R.drawable.content_level)
                    }

                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )

                    if (index != 0) {
                        params.leftMargin = 2
                    }

                    itemView.content_level_layout.addView(image, params)
                }
            }


            //测试下一级目录(接口返回的接口里面有目录层级)
            if (!it.childCatalogs.isNullOrEmpty()) {
                itemView.contents_child_recycler.removeItemDecoration(commonVerticalItemDecoration)
                itemView.contents_child_recycler.addItemDecoration(commonVerticalItemDecoration)

                itemView.contents_child_recycler.layoutManager =
                    LinearLayoutManager(itemView.context).apply {
                        orientation = LinearLayoutManager.VERTICAL
                    }

                // Each child gets this item's level plus one, so depth grows by one per nesting,
                // e.g. 1, 2, 3.
                it.childCatalogs!!.forEach { item ->
                    item.level = it.level + 1
                }
                itemView.contents_child_recycler.adapter = FeatureContentsChildAdapter(it.childCatalogs!!)
                //测试下一级文档（没有目录层级了，直接展示文档内容）
            } else if (!it.documents.isNullOrEmpty()) {
                it.documents?.let { resources ->
                    itemView.contents_child_recycler.layoutManager = LinearLayoutManager(itemView.context).apply {
                        orientation = RecyclerView.VERTICAL
                    }

                    // Only catalogs with no sub-catalogs show their documents directly.
                    itemView.contents_child_recycler.adapter =
                        FeatureContentsResourceAdapter(resources)
                }
            }
        }
    }

    // Same recursive check as in FeatureContentsAdapter: true as soon as this catalog or any
    // descendant has a non-empty document list.
    private fun hasResource(catalog: Catalog): Boolean {
        //如果这个目录的资源有值
        if (!catalog.documents.isNullOrEmpty()) {
            return true
        }

        //如果这个目录的子目录资源有值
        if (!catalog.childCatalogs.isNullOrEmpty()) {
            catalog.childCatalogs?.forEach {
                if (hasResource(it)) return true
            }
        }
        return false
    }
}
