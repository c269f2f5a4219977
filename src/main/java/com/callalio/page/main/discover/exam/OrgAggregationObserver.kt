/*
 * Rebuilds the fragment's section list from an organization aggregation response, after hiding
 * loading and ending refresh and load-more. On success it clears the list and adds sections in a
 * fixed order: banner 1, navigation 7, recommendation 8, recent publish 9, organization 10, book
 * list 11, limit time 12 and album 13. Sections 9, 12 and 13 are added only when they have data.
 */
package com.callalio.page.main.discover.exam

import androidx.lifecycle.Observer
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.callalio.bean.KaoDto
import com.callalio.bean.OrgAggregationBean
import com.callalio.bean.RetrofitBaseBean

internal class OrgAggregationObserver(private val owner: KaoContentsFragment) : Observer<RetrofitBaseBean<OrgAggregationBean>> {
    override fun onChanged(bean: RetrofitBaseBean<OrgAggregationBean>) {
        owner.hideLoading()
        owner.requireView().findViewById<SmartRefreshLayout>(R.id.kao_refresh).finishRefresh()
        owner.requireView().findViewById<SmartRefreshLayout>(R.id.kao_refresh).finishLoadMore()
        if (bean.isSuccess) {
            bean.data?.apply {
                if (owner.kaoMainList.size > 0) {
                    // Clearing first means a refresh replaces every section instead of appending
                    // duplicates.
                    owner.kaoMainList.clear()
                }
                //首页Banner位数据
                owner.kaoMainList.add(KaoDto(1, banners, null))
                //栏目导航图标
                owner.kaoMainList.add(KaoDto(7, navigations, null))
                //机构推荐
                owner.kaoMainList.add(KaoDto(8, null, mainRecommend))
                //最新发布
                if (!recentPublish.data.isNullOrEmpty()){
                    owner.kaoMainList.add(KaoDto(9, recentPublish.data, recentPublish.more))
                }
                //机构列表
                owner.kaoMainList.add(KaoDto(10, organization.data, organization.more))
                //书单
                owner.kaoMainList.add(KaoDto(11, bookList.data, bookList.more))
                //限时活动
                if (!limitTime?.data.isNullOrEmpty()){
                    owner.kaoMainList.add(KaoDto(12, limitTime.data, limitTime.more))
                }
                //相册
                if (albums.data.isNotEmpty()) {
                    owner.kaoMainList.add(KaoDto(13, albums.data, albums.more))
                    // pageIndex advances only when albums are present, for example from 1 to 2.
                    // MyAlbumsObserver then appends the next page here rather than creating a
                    // second type-13 section.
                    owner.pageIndex++
                }
                // albumsMore is recorded even when the album section is absent.
                owner.albumsMore = albums.more
                owner.kaoMainAdapter.notifyDataSetChanged()
            }
        }
    }

}
