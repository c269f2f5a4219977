/*
 * Rebuilds the fragment's section list from a primary home response, after hiding loading and
 * ending refresh and load-more. On success it clears the list and adds banner 1, tag 14, recommend
 * 15 and document 16 sections. A type-6 album section follows only when albums exist, which is the
 * type AlbumsTypeSixObserver appends to.
 */
package com.callalio.page.main.discover.exam

import androidx.lifecycle.Observer
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.callalio.bean.KaoDto
import com.callalio.bean.PrimaryHomeBean
import com.callalio.bean.RetrofitBaseBean

internal class PrimaryHomeObserver(private val owner: KaoContentsFragment) : Observer<RetrofitBaseBean<PrimaryHomeBean>> {
    override fun onChanged(bean: RetrofitBaseBean<PrimaryHomeBean>) {
        owner.hideLoading()
        owner.requireView().findViewById<SmartRefreshLayout>(R.id.kao_refresh).finishRefresh()
        owner.requireView().findViewById<SmartRefreshLayout>(R.id.kao_refresh).finishLoadMore()
        if (bean.isSuccess) {
            bean.data?.apply {
                if (owner.kaoMainList.size > 0) {
                    // Clearing first lets a refresh replace the sections instead of adding a
                    // second set.
                    owner.kaoMainList.clear()
                }
                //首页Banner位数据
                owner.kaoMainList.add(KaoDto(1, banners, null))
                //tag
                owner.kaoMainList.add(KaoDto(14, tags, null))
                //推荐
                owner.kaoMainList.add(KaoDto(15, recommends.data, recommends.more))
                //文档
                owner.kaoMainList.add(KaoDto(16, documents.data, documents.more))
                //相册
                if (albums.data.isNotEmpty()) {
                    owner.kaoMainList.add(KaoDto(6, albums.data, albums.more))
                    // With albums, pageIndex goes from 1 to 2. A later type-6 page then finds it
                    // above 1 and appends into this section rather than creating another.
                    owner.pageIndex++
                }
                // albumsMore is stored even when no album section was added.
                owner.albumsMore = albums.more

                owner.kaoMainAdapter.notifyDataSetChanged()
            }
        }
    }

}
