/*
 * Turns one senior-home response into the rows of the fragment's main list and redraws the shared
 * adapter. It first ends the loading state and both the refresh and load-more animations, so they
 * stop even when the call failed or carried no data. In those cases the list is left as it was.
 * The list is cleared and refilled in place because the adapter holds this same list object.
 */
package com.callalio.page.main.discover.exam

import androidx.lifecycle.Observer
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.callalio.bean.KaoDto
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SeniorHomeBean

internal class HomeBeanObserver(private val fragment: KaoContentsFragment) : Observer<RetrofitBaseBean<SeniorHomeBean>> {

    override fun onChanged(retrofitBaseBean: RetrofitBaseBean<SeniorHomeBean>) {
        fragment.hideLoading()
        fragment.requireView().findViewById<SmartRefreshLayout>(R.id.kao_refresh).finishRefresh()
        fragment.requireView().findViewById<SmartRefreshLayout>(R.id.kao_refresh).finishLoadMore()
        if (retrofitBaseBean.isSuccess) {
            val seniorHomeBean = retrofitBaseBean.data
            if (seniorHomeBean != null) {
                if (fragment.kaoMainList.size > 0) {
                    fragment.kaoMainList.clear()
                }
                // Row types 1 to 5 are always added in this order, so a successful response gives
                // at least five rows.
                fragment.kaoMainList.add(KaoDto(1, seniorHomeBean.banners, null))
                fragment.kaoMainList.add(KaoDto(2, seniorHomeBean.navigations, null))
                fragment.kaoMainList.add(KaoDto(3, seniorHomeBean.knowledgePoints, null))
                fragment.kaoMainList.add(KaoDto(4, seniorHomeBean.packPapers.data, seniorHomeBean.packPapers.more))
                fragment.kaoMainList.add(KaoDto(5, null, seniorHomeBean.paperArea.data))
                if (!seniorHomeBean.albums.data.isEmpty()) {
                    fragment.kaoMainList.add(KaoDto(6, seniorHomeBean.albums.data, seniorHomeBean.albums.more))
                    // From the starting value of 1, the next album request then asks for page 2.
                    fragment.pageIndex = fragment.pageIndex + 1
                }
                fragment.albumsMore = seniorHomeBean.albums.more
                fragment.kaoMainAdapter.notifyDataSetChanged()
            }
        }
    }
}
