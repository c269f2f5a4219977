/*
 * Fills the studio slot of the learning list with lecturers from a response, then signals the
 * fragment that this section is done.
 */
package com.soldatix.training.page.home

import androidx.core.util.set
import androidx.lifecycle.Observer
import com.soldatix.training.bean.LecturerBean
import com.soldatix.training.bean.StudioData
import com.soldatix.training.bean.TrainingBaseBean
import com.callalio.bean.RetrofitBaseBean

class StudioObserver(private val fragment: TrainingLearningFragment):Observer<RetrofitBaseBean<TrainingBaseBean<List<LecturerBean>>>> {
    override
    fun onChanged(t: RetrofitBaseBean<TrainingBaseBean<List<LecturerBean>>>) {
        t.let {
            if (it.isSuccess) {
                (it.data?.data)?.let {data ->
                    if (data.isNotEmpty()) {
                        // Slot 4 holds the studio row; a failed or empty response leaves its data
                        // as it was.
                        fragment.learningItems[4].data = StudioData(data)
                    }
                }
            }
        }
        // Set whatever the outcome, so the refresh is not blocked.
        fragment.itemVisibility[LearningItemStyle.STUDIO.type] = true
        fragment.refreshIfReady()
    }
}
