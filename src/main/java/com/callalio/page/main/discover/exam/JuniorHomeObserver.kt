/*
 * Rebuilds the fragment's section list from a junior home response, whatever the fragment type. It
 * hides loading and ends refresh and load-more. On success it adds banner, navigation,
 * knowledge-point and paper sections as item types 1 to 4. A type-6 album section is added only
 * when albums exist.
 */
package com.callalio.page.main.discover.exam

import androidx.lifecycle.Observer
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.callalio.bean.JuniorHomeBean
import com.callalio.bean.KaoDto
import com.callalio.bean.RetrofitBaseBean

internal class JuniorHomeObserver(private val owner: KaoContentsFragment) : Observer<RetrofitBaseBean<JuniorHomeBean>> {
    override fun onChanged(bean: RetrofitBaseBean<JuniorHomeBean>) {
        owner.hideLoading()
        owner.requireView().findViewById<SmartRefreshLayout>(R.id.kao_refresh).finishRefresh()
        owner.requireView().findViewById<SmartRefreshLayout>(R.id.kao_refresh).finishLoadMore()
        if (bean.isSuccess) {
            bean.data?.apply {
                if (owner.kaoMainList.size > 0) {
                    // Clearing first makes a refresh replace the sections rather than stack a
                    // second copy after the old ones.
                    owner.kaoMainList.clear()
                }
                //首页Banner位数据
                owner.kaoMainList.add(KaoDto(1, banners, null))
                //栏目导航图标
                owner.kaoMainList.add(KaoDto(2, navigations, null))
                //知识点
                owner.kaoMainList.add(KaoDto(3, knowledgePoints, null))
                //组卷选题
                owner.kaoMainList.add(KaoDto(4, packPapers.data, packPapers.more))
                //相册
                if (albums.data.isNotEmpty()) {
                    owner.kaoMainList.add(KaoDto(6, albums.data, albums.more))
                    // With albums present, pageIndex moves past the first page, for example from 1
                    // to 2. AlbumsTypeSixObserver then appends later pages into this section
                    // instead of creating another.
                    owner.pageIndex++
                }
                // albumsMore is stored even when no album section was added.
                owner.albumsMore = albums.more

                // A single full redraw is needed because every section may have changed position
                // or content.
                owner.kaoMainAdapter.notifyDataSetChanged()
            }
        }
    }
}
