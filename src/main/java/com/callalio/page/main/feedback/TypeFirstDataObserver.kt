/*
 * Observes the feedback-type response and appends its list to the first-level activity's typeList,
 * then refreshes typeAdapter.
 */
package com.callalio.page.main.feedback

import androidx.lifecycle.Observer

import com.callalio.bean.FeedbackTypeBean
import com.callalio.bean.RetrofitBaseBean

internal class TypeFirstDataObserver(val activity: FeedbackTypeFirstActivity) :
    Observer<RetrofitBaseBean<List<FeedbackTypeBean>>> {

    override fun onChanged(t: RetrofitBaseBean<List<FeedbackTypeBean>>) {
        // Failed responses and successful ones with null data leave the list and adapter
        // untouched.
        if (t.isSuccess) {
            t.data?.let {
                // Items are appended, not replaced, so each successful emission grows the list.
                activity.typeList.addAll(it)
                activity.typeAdapter.notifyDataSetChanged()
            }
        }
    }

}
