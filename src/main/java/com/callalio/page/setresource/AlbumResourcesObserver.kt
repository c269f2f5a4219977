/*
 * Turns one paged album-resource response into list updates on the fragment: the refresh layout's
 * spinners stop first, then successful data is merged into contentsFeatureList, pageIndex
 * advances, the adapter redraws and related data loads.
 */
package com.callalio.page.setresource

import androidx.lifecycle.Observer
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.callalio.bean.AlbumResourcesBean
import com.callalio.bean.RetrofitBaseBean

internal class AlbumResourcesObserver constructor(private val fragment: FeatureContentsFragment) : Observer<RetrofitBaseBean<AlbumResourcesBean>> {
    override fun onChanged(bean: RetrofitBaseBean<AlbumResourcesBean>) {
        with(fragment) {
            // Both spinners stop before the success check, so failed responses also end them.
            requireView().findViewById<SmartRefreshLayout>(R.id.set_refresh_layout).run {
                finishLoadMore()
                finishRefresh()
            }
        }
        if (bean.isSuccess) {
            bean.data?.run {
                with(fragment) {
                    // Page 1 is a fresh load, so old contents are cleared first.
                    if (pageIndex == 1) {
                        resetContents()
                        clearResources(contentsFeatureList)
                    }
                    if (result.isNotEmpty()) {
                        result.forEach {
                            it.resource.resourceType = it.resourceType
                        }
                        // Catalog id 0 on the first entry gathers resources as one flat documents
                        // list; otherwise each item is placed through refreshResource.
                        if (contentsFeatureList[0].catalogId == 0) {
                            if (contentsFeatureList[0].documents == null) {
                                contentsFeatureList[0].documents = arrayListOf()
                            }
                            result.forEach {
                                contentsFeatureList[0].documents?.add(it.resource)
                            }
                        } else result.forEach {
                            it.finished = false
                            refreshResource(it, contentsFeatureList)
                        }
                        // An empty page leaves pageIndex unchanged.
                        pageIndex++
                    }
                    contentsFeatureAdapter.notifyDataSetChanged()
                    loadPaperRelatedData()
                }
            }
        }
    }
}
