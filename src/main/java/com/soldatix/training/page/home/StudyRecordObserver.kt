/*
 * Applies a study-record page response to WatchVideoFragment: it stops the refresh spinners,
 * merges the page into studyRecordList, and toggles between the list and its empty view.
 */
package com.soldatix.training.page.home

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.soldatix.training.bean.CourseLearningInfoBean
import com.soldatix.training.bean.TrainingBaseBean
import com.soldatix.training.bean.TrainingResponseListBean
import com.callalio.bean.RetrofitBaseBean

class StudyRecordObserver(private val owner: WatchVideoFragment) : Observer<RetrofitBaseBean<TrainingBaseBean<TrainingResponseListBean<CourseLearningInfoBean>>>> {
    override fun onChanged(it: RetrofitBaseBean<TrainingBaseBean<TrainingResponseListBean<CourseLearningInfoBean>>>) {
        // Both loading states end before the success check, so a failed request still stops the
        // spinners.
        owner.requireView().findViewById<SmartRefreshLayout>(R.id.t_refresh_record).finishLoadMore()
        owner.requireView().findViewById<SmartRefreshLayout>(R.id.t_refresh_record).finishRefresh()
        if (it.isSuccess) {
            // A page numbered 1 replaces the list; any other page is appended, e.g. page 2 adds
            // its items after page 1's.
            it.data?.data?.list?.let { list ->
                if (it.data?.data?.pageNum == 1) owner.studyRecordList.clear()
                owner.studyRecordList.addAll(list)
            }
            owner.studyRecordAdapter.notifyDataSetChanged()
        }
        // Evaluated even on failure, so a failed first load shows the empty view while a failure
        // after data keeps the list.
        if (owner.studyRecordList.isNullOrEmpty()) {
            owner.requireView().findViewById<View>(R.id.t_study_record_empty).isVisible = true
            owner.requireView().findViewById<RecyclerView>(R.id.t_recycler_study_record).isVisible = false
        } else {
            owner.requireView().findViewById<View>(R.id.t_study_record_empty).isVisible = false
            owner.requireView().findViewById<RecyclerView>(R.id.t_recycler_study_record).isVisible = true
        }
    }
}
