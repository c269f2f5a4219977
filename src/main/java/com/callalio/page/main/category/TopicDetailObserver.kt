/*
 * Appends the floors from a successful topic-detail response to the activity's list and redraws
 * its adapter.
 */
package com.callalio.page.main.category

import androidx.lifecycle.Observer

import com.callalio.bean.CustomTopicDetailBean
import com.callalio.bean.RetrofitBaseBean

class TopicDetailObserver(private val activity: CustomTopicDetailActivity) : Observer<RetrofitBaseBean<CustomTopicDetailBean>> {
    override fun onChanged(bean: RetrofitBaseBean<CustomTopicDetailBean>) {
        if (bean.isSuccess) {
            bean.data?.floors?.let {
                // An empty floors list adds nothing but still triggers a redraw. A null floors
                // list, null data or a failed response changes nothing.
                if (!it.isEmpty()) {
                    activity.topicDetailList.addAll(it)
                }
                activity.topicDetailAdapter.notifyDataSetChanged()
            }
        }
    }
}
