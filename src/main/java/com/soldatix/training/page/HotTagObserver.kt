/*
 * Fills the hot keyword list from the hot tag response and redraws the keyword area. On a
 * non-empty list it clears the app-wide ZxxkApplication.hotKeywords and the activity's
 * hotKeywordList. It then copies each tag name except the first, notifies hotAdapter and calls
 * renderKeywordArea. A failed response, missing payload or null list calls renderKeywordArea
 * without touching either list.
 */
package com.soldatix.training.page

import androidx.lifecycle.Observer
import com.soldatix.training.bean.HotTagBean
import com.soldatix.training.bean.TrainingBaseBean
import com.soldatix.training.bean.TrainingPagingBean
import com.callalio.base.ZxxkApplication
import com.callalio.bean.RetrofitBaseBean

/**
 * 热门标签观察者
 */
internal class HotTagObserver(private val activity: TrainingSearchActivity) : Observer<RetrofitBaseBean<TrainingBaseBean<TrainingPagingBean<HotTagBean>>>> {

    override fun onChanged(it: RetrofitBaseBean<TrainingBaseBean<TrainingPagingBean<HotTagBean>>>) {
        if (it.isSuccess) {
            it.data?.data?.let { pagingBean ->
                pagingBean.list?.let { list ->
                    if (list.isNotEmpty()) {
                        if (ZxxkApplication.hotKeywords.isNotEmpty())
                            ZxxkApplication.hotKeywords.clear()
                        if (activity.hotKeywordList.isNotEmpty())
                            activity.hotKeywordList.clear()
                        // 跳过第一个
                        list.forEachIndexed { index, data ->
                            if (index > 0) {
                                data.name?.let { name ->
                                    activity.hotKeywordList.add(name)
                                }
                            }
                        }
                        activity.hotAdapter.notifyDataSetChanged()
                        activity.renderKeywordArea()
                    }
                } ?: run {
                    activity.renderKeywordArea()
                }
            } ?: run {
                activity.renderKeywordArea()
            }
        } else
            activity.renderKeywordArea()
    }
}
