/*
 * Builds a CatalogDialog from the reading activity's course detail list, the course's chapters,
 * and the current chapter id and index, then stores it in activity.catalogDialog.
 */
package com.soldatix.training.page.course

import android.view.View
import com.soldatix.training.bean.CourseBean
import com.soldatix.training.dialog.CatalogDialog

class ChapterListDialogClickListener(private val course: CourseBean?, private val activity: TrainingResourceReadActivity?) : View.OnClickListener{
    override fun onClick(v: View?) {
       // If courseDetailList or course.chapterList is null, null is stored over any earlier
       // dialog.
       activity?.catalogDialog = activity?.courseDetailList?.run {
            this.let {
                course?.chapterList?.run {
                    CatalogDialog(activity, activity, this, course.buyStatus,
                        course.payType, course, it, activity.choiceChapterId, activity.selectedChapterIndex, NoOpClickListener)
                }
            }
        }
    }
}
