/*
 * Applies each topic-list response to CustomTopicFragment. It stops the refresh and load-more
 * indicators, then on success replaces or extends topicList and advances pageIndex.
 */
package com.callalio.page.main.category

import androidx.lifecycle.Observer

import com.soldatix.client.R
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.TopicListBean

import kotlinx.android.synthetic.main.fragment_custom_topic.*

class TopicListObserver(private val fragment: CustomTopicFragment) : Observer<RetrofitBaseBean<TopicListBean>> {
    override fun onChanged(bean: RetrofitBaseBean<TopicListBean>) {
        fragment.run {
            // Both indicators are stopped before the success check, so they stop even when the
            // request fails or returns no data.
            topic_refresh.finishRefresh()//结束刷新
            topic_refresh.finishLoadMore()//结束加载
            if (bean.isSuccess) {
                bean.data?.result?.let {
                    // Page 1 means a fresh load, so the old items are dropped and the empty layout
                    // is installed the first time only.
                    if (pageIndex == 1) {
                        topicList.clear()
                        if (topicAdapter.emptyView == null && !haveSetEmptyView) {
                            topicAdapter.setEmptyView(R.layout.layout_empty, topic_refresh)
                            haveSetEmptyView = true
                        }
                    }
                    // pageIndex only advances on a non-empty page. After page 1 returns items, the
                    // next load-more asks for index 2, while an empty page leaves the index
                    // unchanged.
                    if (!it.isEmpty()) {
                        topicList.addAll(it)
                        pageIndex += 1
                    }
                    // This is checked after merging, so the listener fires only when the whole
                    // list is empty, not just the latest page.
                    if (topicList.isEmpty()) {
                        listener?.onEmptyTopicList(topicType)//刷新完成后没有数据的情况
                    }
                    topicAdapter.notifyDataSetChanged()
                }
            }
        }
    }
}
