/*
 * Builds RecentSubjectActivity's recent-album list across three time bands held in
 * activity.timeType, paging each band with activity.pageIndex. A non-empty page adds a type-1
 * header row on a band's first page, then one type-2 row per album, then advances the page. A
 * short page in band 1 or 2 resets the page to 1, moves to the next band and calls getData again,
 * so one load can chain into the next band.
 */
package com.callalio.page.infopage

import androidx.lifecycle.Observer
import com.callalio.bean.AlbumRecentBean
import com.callalio.bean.MultiItemBean
import com.callalio.bean.RetrofitBaseBean

//上新资源数据观察者
class RecentAlbumObserver(private val activity: RecentSubjectActivity) :
    Observer<RetrofitBaseBean<AlbumRecentBean>> {
    override fun onChanged(arBean: RetrofitBaseBean<AlbumRecentBean>?) {
        if (arBean!!.isSuccess) {
            // Only the first page of band 1 clears the list, so later bands append below the
            // earlier ones.
            arBean.data?.result?.let { recentListData ->
                //第一个时间段的第一页
                if (activity.pageIndex == 1 && activity.timeType == 1) {
                    //清空数据
                    activity.recentList.clear()
                }
                //判断数据是否为空
                if (!recentListData.isNullOrEmpty()) {
                    //判断页码
                    if (activity.pageIndex == 1) {
                        //分类
                        when (activity.timeType) {
                            1 -> {
                                MultiItemBean(1,"24小时内上线").let { activity.recentList.add(it) }
                                activity.notOnlyMoreRecent=true
                            }
                            2 -> {
                                MultiItemBean(1,"48小时内上线").let { activity.recentList.add(it) }
                                activity.notOnlyMoreRecent=true
                            }
                            3 -> {
                                // Band 3's header is added only if band 1 or 2 added rows, which
                                // this code records by setting notOnlyMoreRecent to true. When
                                // both were empty, band 3's albums show without a header.
                                if (activity.notOnlyMoreRecent) {
                                    MultiItemBean(1,"更多上新").let { activity.recentList.add(it) }
                                }
                            }
                        }
                    }
                    //添加数据
                    for (album in recentListData) {
                        MultiItemBean(2,"").apply {
                            data = album
                        }.let { activity.recentList.add(it) }
                    }
                    activity.pageIndex++
                }
                // Example: band 1 returns 7 albums, so pageIndex goes from 1 to 2, then resets to
                // 1 and timeType becomes 2 before band 2 is fetched. An empty page also counts as
                // short. In band 3 a short page leaves both values as they are.
                if (recentListData.size < 20 && activity.timeType != 3) {
                    activity.pageIndex = 1
                    activity.timeType++
                    activity.getData()
                }
                activity.recentAdapterDelegate.notifyDataSetChanged()
            }
        }
    }
}
