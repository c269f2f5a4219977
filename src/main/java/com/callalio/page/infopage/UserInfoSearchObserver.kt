/*
 * Rebuilds the user page's resource list from an aggregate search reply. Four sections are
 * handled: albums, packPapers, thirdParts and documents. Each section with results adds a type-1
 * title row carrying the total and the section's more value, then a type-2 row holding the items.
 * Afterwards the empty view is shown only when both recentList and resourceList are empty, and
 * resourceAdapter is refreshed. A failed reply does nothing, and a null reply throws through !!.
 */
package com.callalio.page.infopage

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SearchAggregateBean
import com.callalio.bean.SearchLog

//用户主页聚合搜索结果观察者
class UserInfoSearchObserver(private val activity: UserInfoPageActivity) :
    Observer<RetrofitBaseBean<SearchAggregateBean>> {
    override fun onChanged(bean: RetrofitBaseBean<SearchAggregateBean>?) {
        if (bean!!.isSuccess) {
            // The list is cleared only on success, so a failed reply leaves the previous rows in
            // place.
            activity.resourceList.clear()
                // Sections are appended in fixed order, albums, packPapers, thirdParts, documents,
                // which sets their order on screen. A section with null data or an empty result
                // adds no rows.
                bean.data?.albums?.let { albümb ->
                    albümb.data?.let { albumData ->
                        if (albumData.result.isNotEmpty()) {
                            //专辑标题
                            SearchLog(1, "专辑", albumData.total, moreU = albümb.more)
                                .let { activity.resourceList.add(it) } //添加标题
                            //专辑列表
                            SearchLog(2, "专辑列表", albumData.total).apply {
                                // Only the type-2 row receives the items; the title row holds just
                                // the total and the more value.
                                features.addAll(albumData.result)
                            }.let {
                                activity.resourceList.add(it)
                            }
                        }
                    }
                }
                bean.data?.packPapers?.let { packPapersDataB ->
                    packPapersDataB.data?.let { packPapersData ->
                        if (packPapersData.result.isNotEmpty()) {
                            //套卷标题
                            SearchLog(1, "套卷", packPapersData.total, moreU = packPapersDataB.more)
                                .let { activity.resourceList.add(it) }
                            //套卷列表
                            SearchLog(2, "套卷列表", packPapersData.total).apply {
                                papers.addAll(packPapersData.result)
                            }.let {
                                activity.resourceList.add(it)
                            }
                        }
                    }
                }
                bean.data?.thirdParts?.let { recommendResourceA ->
                    recommendResourceA.data?.let { recommendResourceData ->
                        if (recommendResourceData.result.isNotEmpty()) {
                            SearchLog(1, "专题", recommendResourceData.total, moreU = recommendResourceA.more)
                                .let { activity.resourceList.add(it) }
                            //专题列表
                            SearchLog(2, "专题列表", recommendResourceData.total).apply {
                                subjects.addAll(recommendResourceData.result)
                            }.let {
                                activity.resourceList.add(it)
                            }
                        }
                    }
                }
                bean.data?.documents?.let { countA ->
                    countA.data?.let { countData ->
                        if (countData.result.isNotEmpty()) {
                            //资料标题
                            SearchLog(1, "资料", countData.total, moreU = countA.more)
                                .let { activity.resourceList.add(it) }
                            //资料列表
                            SearchLog(2, "资料列表", countData.total).apply {
                                // This row's name is the one UserInfoDocumentObserver matches when
                                // it appends later document pages, so the two labels must stay
                                // identical.
                                softs.addAll(countData.result)
                            }.let {
                                activity.resourceList.add(it)
                            }
                            // pageIndex advances only when documents came back, so the next
                            // document fetch continues after this page. Missing or empty documents
                            // leave it unchanged.
                            activity.pageIndex++
                        }
                    }
                }


            // recentList counts too, so the empty view stays hidden while recent rows exist, even
            // if the search found nothing.
            if (activity.recentList.isEmpty() && activity.resourceList.isEmpty()) {
                activity.findViewById<LinearLayout>(R.id.empty_view).visibility=View.VISIBLE
            }else{
                activity.findViewById<LinearLayout>(R.id.empty_view).visibility=View.GONE
            }
            activity.resourceAdapter.notifyDataSetChanged()
        }
    }
}
