/*
 * Merges each successful page of feedback results into FeedbackListActivity's shared feedbackList
 * and refreshes its adapter; a failed response or a null result changes nothing.
 */
package com.callalio.page.main.feedback

import androidx.lifecycle.Observer

import com.callalio.bean.FeedbackListBean
import com.callalio.bean.RetrofitBaseBean

class FeedbackListObserver(
    val activity: FeedbackListActivity
) : Observer<RetrofitBaseBean<FeedbackListBean>> {

    override fun onChanged(bean: RetrofitBaseBean<FeedbackListBean>) {
        if (bean.isSuccess) {
            bean.data?.result?.let {
                // Page 1 means a fresh load, so earlier rows are dropped; later pages, raised by
                // LoadMoreListener, append.
                if (activity.pageIndex == 1) {
                    activity.feedbackList.clear()
                }
                if (it.isNotEmpty()) {
                    activity.feedbackList.addAll(it)
                }
                activity.feedbackAdapter.notifyDataSetChanged()
            }
        }
    }
}
