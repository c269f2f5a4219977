/*
 * Applies one page of collection results to MineCollectionActivity: page 1 first clears the list,
 * then each item's resource is appended and the adapter refreshed.
 */
package com.callalio.page.main.mine

import androidx.lifecycle.Observer
import com.callalio.bean.CollectBean
import com.callalio.bean.RetrofitBaseBean

/**
 * 处理我的收藏数据回调
 */
internal class CollectionResultObserver(
    private val activity: MineCollectionActivity
) : Observer<RetrofitBaseBean<CollectBean>> {

    override fun onChanged(bean: RetrofitBaseBean<CollectBean>?) {
        bean?.run {
            if (isSuccess && data != null && data?.result != null) {
                if (activity.pageIndex == 1) {
                    activity.collectionList.clear()
                }
                data?.result?.let {
                    if (!it.isEmpty()){
                        for (collect in it) {
                            activity.collectionList.add(collect.resource)
                        }
                        // pageIndex only advances on a non-empty page, so an empty result leaves
                        // the next load requesting the same page.
                        activity.pageIndex++
                    }
                }
                activity.collectAdapter.notifyDataSetChanged()
            }
        }
    }
}
