/*
 * Applies a search aggregate response to SearchResultActivity: on success it hands the
 * segmentation to the adapter and replaces the result list.
 */
package com.callalio.page.search

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SearchAggregateBean

internal class SearchAggregateObserver(val activity: SearchResultActivity) : Observer<RetrofitBaseBean<SearchAggregateBean>> {
    override fun onChanged(it: RetrofitBaseBean<SearchAggregateBean>) {
        if (it.isSuccess) {
            it.data?.segmentation.let { dt -> if (dt != null) activity.segmentationAdapter.setSegmentation(dt) }
            it.data?.documents?.data.let { dt ->
                if (dt != null) {
                    // Clearing before adding makes results replace the previous search instead of
                    // piling up; a failed response or missing data leaves both unchanged.
                    activity.resultList.clear()
                    activity.resultList.addAll(dt.result)
                    activity.segmentationAdapter.notifyDataSetChanged()
                }
            }
        }
    }
}
