/*
 * Rebuilds the synthesis tab from one aggregate search response. On success it clears resourceList
 * and appends sections in a fixed order: label banner, albums, pack papers, third-party materials,
 * organizations, then documents. Each non-empty section adds a type 1 header row carrying the
 * total and more link, followed by a type 2 row holding the items. The adapter is refreshed once
 * at the end, and a failed response leaves the old list in place.
 */
package com.callalio.page.search

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SearchAggregateBean
import com.callalio.bean.SearchLog
import com.callalio.util.Constants

// 综合tab的结果
internal class SearchResultsObserver(val page: SearchSynthesisFragment) :
    Observer<RetrofitBaseBean<SearchAggregateBean>> {
    override fun onChanged(bean: RetrofitBaseBean<SearchAggregateBean>) {
        if (bean.isSuccess) {
            // Clearing first makes a new search replace the earlier results; segmentation goes to
            // the adapter directly, not into the list.
            page.resourceList.clear()
            bean.data?.segmentation?.let {
                page.resourceAdapter.setSegmentationList(it)
            }
            bean.data?.label?.let {
                // A null link gives a null target type, which passes only if targetTypeList
                // contains null.
                if (it.link?.targetType in Constants.targetTypeList) {
                    val log = SearchLog(3, "标签图")
                    log.label = it
                    // Null platforms means no restriction; otherwise the banner is added only when
                    // platform 4 is listed.
                    if (it.platforms != null) {
                        if (it.platforms.contains(4)) {
                            page.resourceList.add(log)
                        }
                    } else {
                        page.resourceList.add(log)
                    }
                }
            }

            bean.data?.albums?.let {
                val albumListBean = it.data
                // A null or empty result adds neither row, so a header never appears without
                // items.
                if (albumListBean != null && albumListBean.result.isNotEmpty()) {
                    val log = SearchLog(1, "专辑", albumListBean.total, more = it.more)
                    page.resourceList.add(log)
                    val log2 = SearchLog(2, "专辑列表", albumListBean.total)
                    log2.features.addAll(albumListBean.result)
                    page.resourceList.add(log2)
                }
            }
            bean.data?.packPapers?.let {
                val packLIstBean = it.data
                if (packLIstBean != null && packLIstBean.result.isNotEmpty()) {
                    val log = SearchLog(1, "套卷", packLIstBean.total, more = it.more)
                    page.resourceList.add(log)
                    val log2 = SearchLog(2, "套卷列表", packLIstBean.total)
                    log2.papers.addAll(packLIstBean.result)
                    page.resourceList.add(log2)
                }
            }
            bean.data?.thirdParts?.let {
                val subjectListBean = it.data
                if (subjectListBean != null && subjectListBean.result.isNotEmpty()) {
                    val log = SearchLog(1, "教辅", subjectListBean.total, more = it.more)
                    page.resourceList.add(log)
                    val log2 = SearchLog(2, "教辅列表", subjectListBean.total)
                    log2.subjects.addAll(subjectListBean.result)
                    page.resourceList.add(log2)
                }
            }
            bean.data?.organizations?.let {
                val orgBeanList = it.data
                if (orgBeanList != null && orgBeanList.result.isNotEmpty()) {
                    val log = SearchLog(1, "机构", orgBeanList.total, more = it.more)
                    page.resourceList.add(log)
                    val log2 = SearchLog(2, "机构列表", orgBeanList.total)
                    log2.orgs.addAll(orgBeanList.result)
                    page.resourceList.add(log2)
                }
            }
            bean.data?.documents?.let {
                val documentListBean = it.data
                if (documentListBean != null && documentListBean.result.isNotEmpty()) {
                    val log = SearchLog(1, "资料", documentListBean.total, more = it.more)
                    page.resourceList.add(log)
                    val log2 = SearchLog(2, "资料列表", documentListBean.total)
                    log2.softs.addAll(documentListBean.result)
                    page.resourceList.add(log2)
                    // Only documents are paged. DocumentListObserver finds this list row by name
                    // and appends later pages to it, starting from the advanced index.
                    page.pageIndex++
                }
            }
            page.resourceAdapter.notifyDataSetChanged()
        }
    }
}
