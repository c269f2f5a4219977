/*
 * Handles the video-progress response for the course-info activity. The loading indicator is
 * hidden on every emission, including failures, and a failed response does nothing more. On
 * success with data it sets hasStudyRecord and keeps the data as videoPositionBean only when
 * fileType is 2. On success it then moves the fragment to chapterBeanId whether or not data came
 * back.
 */
package com.soldatix.training.page.course

import androidx.lifecycle.Observer
import com.soldatix.training.bean.TrainingBaseBean
import com.soldatix.training.bean.TrainingVideoProgressBean
import com.callalio.bean.RetrofitBaseBean

internal class VideoProgressObserver4(private val activity: TrainingCourseInfoActivity) : Observer<RetrofitBaseBean<TrainingBaseBean<TrainingVideoProgressBean>>> {
    override fun onChanged(it: RetrofitBaseBean<TrainingBaseBean<TrainingVideoProgressBean>>) {
        activity.hideLoading()
        if (it.isSuccess) {
            if (it.data?.data != null) {
                activity.hasStudyRecord = true
                // Data with any other fileType still sets hasStudyRecord but leaves
                // videoPositionBean as it was.
                if (it.data!!.data!!.fileType == 2) {
                    activity.videoPositionBean = it.data!!.data!!
                }
                // The video position is stored before the catalog jump, so it is already in place
                // when toCatalogNode runs.
                activity.trainingCourseInfoFragment?.toCatalogNode(activity.chapterBeanId)
            }
            // With no data, hasStudyRecord is not touched and only the jump to chapterBeanId
            // happens.
            if (it.data?.data == null) {
                activity.trainingCourseInfoFragment?.toCatalogNode(activity.chapterBeanId)
            }
        }
    }
}
