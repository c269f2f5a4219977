/*
 * Binds a list of SearchLogNew rows in a RecyclerView. Each row is either a header that shows a
 * title or a data row that hosts a nested vertical list backed by PrimaryAlbumAdapter. The item
 * type of each row selects both the layout registered in init and the render method that convert
 * calls. userPageInfo and albumsMore are only stored through their setters, and none of the
 * rendering shown here reads them.
 */
package com.callalio.page.setresource

import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.MoreBean
import com.callalio.bean.SearchLogNew
import com.callalio.bean.UserPageInfo
import com.callalio.view.CommonVerticalItemDecoration

class OrgInfoPageAdapter(data: List<SearchLogNew>) :
    BaseMultiItemQuickAdapter<SearchLogNew, BaseViewHolder>(data) {

    companion object {
        const val TYPE_HEADER = 1
        const val TYPE_DATA = 2
    }

    private val commonVerticalItemDecoration = CommonVerticalItemDecoration(1)

    init {
        addItemType(TYPE_HEADER, R.layout.item_search_header)
        addItemType(TYPE_DATA, R.layout.item_search_data)
    }

    override fun convert(helper: BaseViewHolder, item: SearchLogNew) {
        when(helper.itemViewType){
            TYPE_HEADER->renderHeader(item,helper)
            TYPE_DATA->renderData(item,helper)
        }
    }

    internal var userPageInfo: UserPageInfo? = null

    var albumsMore: MoreBean? = null


    private fun renderHeader(sln: SearchLogNew, holder: BaseViewHolder) {
        holder.itemView.apply {
            // The "all" label gets an empty click handler, so tapping it does nothing.
            findViewById<TextView>(R.id.resource_all_TV).setOnClickListener {
            }

            findViewById<TextView>(R.id.header_title_TV).also {
                it.text = sln.name
            }
        }
    }

    private fun renderData(sln: SearchLogNew, holder: BaseViewHolder) {

        holder.itemView.apply {
            // When subjects is null, the inner list's adapter is cleared on this bind.
            sln.subjects?.also {
                findViewById<RecyclerView>(R.id.resource_recycler).apply {
                    // A new layout manager is built on each bind and replaces whatever the
                    // recycled view held.
                    layoutManager = LinearLayoutManager(holder.itemView.context).apply { 
                        orientation = LinearLayoutManager.VERTICAL
                    }
                    // One decoration instance is shared by every data row. Removing it before
                    // adding it keeps a recycled row from stacking the same decoration twice when
                    // it is bound again.
                    removeItemDecoration(commonVerticalItemDecoration)
                    addItemDecoration(commonVerticalItemDecoration)
                    adapter = PrimaryAlbumAdapter(it)
                }
            } ?: run { findViewById<RecyclerView>(R.id.resource_recycler).adapter = null }
        }


    }

    fun setUserPageInfo(bean: UserPageInfo){
        userPageInfo = bean
    }

    fun setAllMore(moreBean: MoreBean?){
        albumsMore = moreBean
    }


}
