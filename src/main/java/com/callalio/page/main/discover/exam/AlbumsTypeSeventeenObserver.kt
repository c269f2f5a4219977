/*
 * Appends one page of album results to the fragment's section list, but only while the fragment's
 * type is 5. It first ends the refresh and load-more animations. On a successful, non-empty page
 * it makes sure a type-17 section exists, appends the results to it, advances pageIndex and
 * redraws the adapter.
 */
package com.callalio.page.main.discover.exam

import androidx.lifecycle.Observer
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.callalio.bean.AlbumListBean
import com.callalio.bean.KaoDto
import com.callalio.bean.RetrofitBaseBean

internal class AlbumsTypeSeventeenObserver(private val owner: KaoContentsFragment) : Observer<RetrofitBaseBean<AlbumListBean>> {
    override fun onChanged(bean: RetrofitBaseBean<AlbumListBean>) {
        // For any other fragment type the method returns without touching the refresh layout or
        // the list.
        if (owner.type == 5) {
            owner.requireView().findViewById<SmartRefreshLayout>(R.id.kao_refresh).finishRefresh()
            owner.requireView().findViewById<SmartRefreshLayout>(R.id.kao_refresh).finishLoadMore()
            if (bean.isSuccess) {
                bean.data?.apply {
                    if (!result.isNullOrEmpty()) {
                        // A new type-17 section with an empty mutable list is added only when
                        // pageIndex is 1. On later pages the existing section is reused.
                        if (owner.pageIndex == 1) {
                            owner.kaoMainList.add(KaoDto(17, mutableListOf(), null))
                        }
                        // If an entry's list is not a MutableList, the cast yields null and that
                        // entry is skipped.
                        owner.kaoMainList.forEach {
                            if (it.itemType != null && it.itemType == 17) {
                                (it.list as? MutableList<Any>)?.addAll(result)
                            }
                        }
                        // An empty or failed page leaves pageIndex unchanged, so the next request
                        // asks for the same page again.
                        owner.pageIndex++
                        owner.kaoMainAdapter.notifyDataSetChanged()

                    }
                }
            }
        }
    }

}
