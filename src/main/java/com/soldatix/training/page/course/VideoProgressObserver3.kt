/*
 * Applies the server's last-study progress to the course info screen. Depending on fileType, it
 * sets the current chapter and, for videos, also keeps the progress used later as a resume point.
 * It then moves the catalog to lastStudyId.
 */
package com.soldatix.training.page.course

import androidx.lifecycle.Observer
import com.soldatix.training.bean.TrainingBaseBean
import com.soldatix.training.bean.TrainingVideoProgressBean
import com.callalio.bean.RetrofitBaseBean

internal class VideoProgressObserver3<T> constructor(private val activity: TrainingCourseInfoActivity) : Observer<RetrofitBaseBean<TrainingBaseBean<TrainingVideoProgressBean>>> {

    override fun onChanged(bean: RetrofitBaseBean<TrainingBaseBean<TrainingVideoProgressBean>>) {
        if (bean.isSuccess) {
            bean.data?.data?.also {
                // fileType 2 stores the progress bean, fileType 3 sets only the chapter, and other
                // values change nothing.
                if (it.fileType == 2) {
                    activity.chapterBeanId = it.courseChapterId
                    activity.videoPositionBean = it
                    activity.lastStudyId?.let { id -> activity.trainingCourseInfoFragment?.toCatalogNode(id) }
                } else if (it.fileType == 3) {
                    activity.chapterBeanId = it.courseChapterId
                    activity.lastStudyId?.let { id -> activity.trainingCourseInfoFragment?.toCatalogNode(id) }
                }
            }
            // With no progress data, the catalog still moves to lastStudyId if it is set.
            if (bean.data?.data == null) {
                activity.lastStudyId?.let { activity.trainingCourseInfoFragment?.toCatalogNode(it) }
            }
        }
    }
}
