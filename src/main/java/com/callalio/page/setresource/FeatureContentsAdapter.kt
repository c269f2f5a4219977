/*
 * Binds a flat list of Catalog entries as three kinds of row, and convert picks the render method
 * from the holder's view type: type 1 section headers, type 2 catalog trees and type 3 album
 * lists. A header looks ahead through the list up to the next entry with dataType 1. It collapses
 * when nothing in that span has documents. Tree rows collapse by the same rule and nest
 * FeatureContentsChildAdapter or FeatureContentsResourceAdapter inside their own RecyclerView. The
 * two "show all" listeners are read only when a header's button is tapped, so they can be set at
 * any time after construction.
 */
package com.callalio.page.setresource

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.soldatix.client.R
import com.callalio.bean.Album
import com.callalio.bean.Catalog
import com.callalio.util.JsonUtil
import com.callalio.view.CommonVerticalItemDecoration
import kotlinx.android.synthetic.main.item_content_data.view.*
import kotlinx.android.synthetic.main.item_content_header.view.*

class FeatureContentsAdapter(data: List<Catalog>) : BaseMultiItemQuickAdapter<Catalog, BaseViewHolder>(data) {

    // Kept as a single instance so each rebind can remove it by identity before adding it again; a
    // new instance on every bind would stack another decoration on recycled rows.
    private val commonVerticalItemDecoration = CommonVerticalItemDecoration(15)

    // A separate instance used only by album-list rows, kept for the same remove-then-add reason.
    private val dataItemDecoration = CommonVerticalItemDecoration(1)

    // Called when the "show all" button is tapped on a header whose title equals the
    // album_data_related string; while null, the tap does nothing.
    var dataJumpAll: JumpAllResourceListener? = null

    // Called when the "show all" button is tapped on a header whose title equals the
    // album_author_related string; while null, the tap does nothing.
    var authorJumpAll: JumpAllResourceListener? = null

    init {
        // Type 1 rows are headers, while types 2 and 3 share one layout but are filled by
        // different methods in convert.
        addItemType(
            1,
            R.layout.item_content_header
        )

        addItemType(
            2,
            R.layout.item_content_data
        )

        addItemType(3, R.layout.item_content_data)
    }

    // Fills a type 3 row with a vertical album list built from the catalog's documents; null
    // documents give an empty list, and the row itself is not hidden.
    private fun renderData(catalog: Catalog, holder: BaseViewHolder) {
        holder.itemView.content_title_layout.visibility = View.GONE
        holder.itemView.contents_parent_recycler.layoutManager =
            LinearLayoutManager(holder.itemView.context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
        // Removing first keeps exactly one copy of the decoration when this holder is rebound.
        holder.itemView.contents_parent_recycler.removeItemDecoration(dataItemDecoration)
        holder.itemView.contents_parent_recycler.addItemDecoration(dataItemDecoration)

        val documents = catalog.documents

        val list = mutableListOf<Album>()
        documents?.forEach {
            // Round-trip each document through JSON to convert it into an album item
            val jsonStr = JsonUtil.toJson(it, object : TypeToken<Any>() {}.type)
            // Documents that deserialize to null are dropped, so the album list can be shorter
            // than documents.
            val data = JsonUtil.fromJson<Album?>(jsonStr, AlbumType().type)
            data?.let { it1 -> list.add(it1) }
        }

        holder.itemView.contents_parent_recycler.adapter = AlbumAdapter(list)

    }

    /**
     * 渲染 header
     */
    private fun renderHeader(catalog: Catalog, holder: BaseViewHolder) {

        // Collects the entries after this header up to, but not including, the next entry with
        // dataType 1; e.g. with dataType values [1, 2, 2, 1, 2] and the header at 0, it gathers
        // positions 1 and 2.
        var names = mutableListOf<Catalog>()

        for (catalog in data) {
            if (data.indexOf(catalog) <= holder.layoutPosition) continue

            if (catalog.dataType == 1) break

            names.add(catalog)
        }

        //添加头部 空的view
        if (names.any { hasResource(it) }) {
            // The header stays visible only if some entry in its span has documents, directly or
            // in a sub-catalog; otherwise it is sized to zero and hidden so it takes no space.
            holder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            holder.itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            holder.itemView.visibility = View.VISIBLE
        } else {
            holder.itemView.layoutParams.height = 0
            holder.itemView.layoutParams.width = 0
            holder.itemView.visibility = View.GONE
        }

        //通过这个判定去隐藏 第一个item 的分割线
        if (holder.layoutPosition == 0) {
            holder.itemView.divide_view.visibility = View.GONE
        } else {
            holder.itemView.divide_view.visibility = View.VISIBLE
        }

        if (catalog.catalogName.isNullOrBlank()) {
            holder.itemView.header_title_TV.visibility = View.GONE
        } else {
            holder.itemView.header_title_TV.visibility = View.VISIBLE
            holder.itemView.header_title_TV.text = catalog.catalogName
        }

        //数据关联和作者关联需要显示三条数据，并且文案都是展示全部
        if (catalog.documents?.size == 3) {
            // The button appears only for exactly three documents; two, four or a null list hide
            // it.
            holder.itemView.tv_jump_all.visibility = View.VISIBLE
        } else {
            holder.itemView.tv_jump_all.visibility = View.GONE
        }

        // The target listener is chosen by comparing the title with localized string resources;
        // titles matching neither get no new click handler here.
        if (catalog.catalogName == holder.itemView.resources.getString(R.string.album_data_related)) {
            holder.itemView.tv_jump_all.setOnClickListener {
                dataJumpAll?.onJumpAll()
            }
        } else if (catalog.catalogName == holder.itemView.resources.getString(R.string.album_author_related)) {
            holder.itemView.tv_jump_all.setOnClickListener {
                authorJumpAll?.onJumpAll()
            }
        }
    }

    /**
     * 渲染 目录
     */
    private fun renderRecommend(catalog: Catalog, holder: BaseViewHolder) {
        // Same collapse rule as headers, applied to this one catalog through hasResource.
        if (hasResource(catalog)) {
            holder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            holder.itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            holder.itemView.visibility = View.VISIBLE
        } else {
            holder.itemView.layoutParams.height = 0
            holder.itemView.layoutParams.width = 0
            holder.itemView.visibility = View.GONE
        }

        // The bottom divider shows only when a next row exists, is not a dataType 1 entry and has
        // resources itself; a tree row followed by a header or by an empty catalog gets none. The
        // first check also keeps data[position + 1] in range.
        if (holder.layoutPosition != itemCount - 1 && data[holder.layoutPosition + 1].dataType != 1) {


            val b = data.get(holder.layoutPosition + 1).let { hasResource(it) }
            if (b) holder.itemView.bottom_view.visibility = View.VISIBLE
            else holder.itemView.bottom_view.visibility = View.GONE
        } else {
            holder.itemView.bottom_view.visibility = View.GONE
        }

        if (catalog.catalogName.isNullOrBlank()) {
            holder.itemView.content_title_layout.visibility = View.GONE
        } else {
            holder.itemView.content_title_layout.visibility = View.VISIBLE
            holder.itemView.data_title_TV.text = catalog.catalogName
        }

        //测试下一级目录(接口返回的接口里面有目录层级)
        if (!catalog.childCatalogs.isNullOrEmpty()) {
            // Removing first keeps a single copy of the decoration when this holder is rebound.
            holder.itemView.contents_parent_recycler.removeItemDecoration(commonVerticalItemDecoration)
            holder.itemView.contents_parent_recycler.addItemDecoration(commonVerticalItemDecoration)

            holder.itemView.contents_parent_recycler.layoutManager =
                LinearLayoutManager(holder.itemView.context).apply {
                    orientation = LinearLayoutManager.VERTICAL
                }

            // Children get a level one deeper than this catalog before being handed on, so the
            // child adapter draws that many level markers; this writes into the Catalog objects on
            // every bind.
            catalog.childCatalogs!!.forEach {
                it.level = catalog.level + 1
            }
            holder.itemView.contents_parent_recycler.adapter =
                FeatureContentsChildAdapter(catalog.childCatalogs!!)
            //测试下一级文档（没有目录层级了，直接展示文档内容）
        } else if (!catalog.documents.isNullOrEmpty()) {
            catalog.documents?.let { resources ->
                holder.itemView.contents_parent_recycler.layoutManager =
                    LinearLayoutManager(holder.itemView.context).apply {
                        orientation = LinearLayoutManager.VERTICAL
                    }

                // Reached only when childCatalogs is null or empty, so a catalog with both shows
                // its children, not its documents.
                holder.itemView.contents_parent_recycler.adapter =
                    FeatureContentsResourceAdapter(resources)
            }
        }

        // An empty listener marks the row clickable but gives taps no action.
        holder.itemView.setOnClickListener { }
    }

    // Callback for a header's "show all" button; it carries no argument, so the two kinds are told
    // apart only by which field holds the listener.
    interface JumpAllResourceListener {
        fun onJumpAll()
    }

    fun setDataJumpAllListener(listener: JumpAllResourceListener){
        this.dataJumpAll = listener
    }
    fun setAuthorJumpAllListener(listener: JumpAllResourceListener){
        this.authorJumpAll = listener
    }

    // View types other than 1, 2 and 3 fall through the when and bind nothing.
    override fun convert(helper: BaseViewHolder, item: Catalog) {

        when (helper.itemViewType) {
            1 -> renderHeader(item, helper)

            2 -> renderRecommend(item, helper)

            3 -> renderData(item, helper)
        }
    }

    // Recursive search that returns true if this catalog or any descendant has a non-empty
    // document list; null and empty lists both count as nothing. E.g. a catalog with no documents
    // whose grandchild has two documents returns true, stopping at that first match.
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
