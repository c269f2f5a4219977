/*
 * Fills the recommendation slot of the learning list from a course-list response, then asks the
 * fragment to refresh.
 */
package com.soldatix.training.page.home

import androidx.core.util.set
import androidx.lifecycle.Observer
import com.soldatix.training.bean.CourseBean
import com.soldatix.training.bean.RecommendData
import com.soldatix.training.bean.TrainingBaseBean
import com.callalio.bean.RetrofitBaseBean

class RecommendObserver(private val fragment: TrainingLearningFragment):Observer<RetrofitBaseBean<TrainingBaseBean<List<CourseBean>>>> {
    override fun onChanged(t: RetrofitBaseBean<TrainingBaseBean<List<CourseBean>>>) {
        t.let {
            if (it.isSuccess) {
                (it.data?.data)?.let {data ->
                    if (data.isNotEmpty()) {
                        // Slot 3 holds the recommendation row. For example, 7 courses are cut to
                        // the first 4, and an empty or failed response leaves the slot unchanged.
                        fragment.learningItems[3]
                            .data = RecommendData(
                            if (data.size > 4) data.subList(0, 4) else data
                        )
                    }
                }
            }
        }
        // Marked even on failure, so this section never holds back refreshIfReady.
        fragment.itemVisibility[LearningItemStyle.RECOMMEND.type] = true
        fragment.refreshIfReady()
    }
}
