/*
 * Handles the discover-page response for DiscoverFragment. It first stops the loading indicator
 * and both refresh states, and on success rebuilds the section list on a background coroutine. The
 * result is posted to the fragment's handler, where it replaces fragment.discoverList and notifies
 * fragment.adapter. The fragment's list and adapter are only touched inside that posted block.
 */
package com.callalio.page.main.discover

import androidx.lifecycle.Observer
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.callalio.bean.DiscoverDto
import com.callalio.bean.RetrofitBaseBean
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 发现页接口请求LiveData后的回调类
 *
 */
class DiscoverDataObserver(private val fragment: DiscoverFragment): Observer<RetrofitBaseBean<List<DiscoverDto>>> {

    override fun onChanged(discoverListBean: RetrofitBaseBean<List<DiscoverDto>>?) {

        // These three steps run before the success check, so the spinners stop even when the
        // request failed or returned no sections.
        fragment.hideLoading()
        fragment.requireView().findViewById<SmartRefreshLayout>(R.id.discover_refresh).finishRefresh()
        fragment.requireView().findViewById<SmartRefreshLayout>(R.id.discover_refresh).finishLoadMore()

        // A null response value throws here.
        if (discoverListBean!!.isSuccess) {
            discoverListBean.data?.apply {
                // An empty list changes nothing, and the current sections stay on screen.
                if (isNotEmpty()) {
                    GlobalScope.launch {
                        val newList = ArrayList<DiscoverDto>()
                        // Slot 0 is reserved for themeType 5. If the response has no such entry,
                        // an empty DiscoverDto(themeType = 5) stays first. For example, types [1,
                        // 5, 3] become [5, 1, 3].
                        newList.add(DiscoverDto(themeType = 5))
                        for (discoverDto in this@apply) {
                            if (discoverDto.themeType == 5) {
                                // A later themeType 5 entry overwrites an earlier one. The copy
                                // keeps only children, themeType, id and title.
                                newList[0] = DiscoverDto(children = discoverDto.children,
                                    themeType = discoverDto.themeType,
                                    id = discoverDto.id,
                                    title = discoverDto.title)
                            } else if (discoverDto.themeType in setOf(0, 1, 2, 3, 4, 6, 7, 8, 9, 100, 105)) {
                                // Sections with null or empty children are dropped as well.
                                if (discoverDto.children.isNullOrEmpty()) {
                                    // Do nothing
                                } else {
                                    newList.add(discoverDto)
                                }
                            }
                        }

                        // The list is built off the main thread, so swap it in and notify via the handler.
                        fragment.handler.post {
                            // The clear followed by addAll swaps the whole list in one posted
                            // step.
                            if (fragment.discoverList.size > 0) {
                                fragment.discoverList.clear()
                            }
                            fragment.discoverList.addAll(newList)
                            fragment.adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }
}
