/*
 * Moves the resource reader to the previous entry of allChapterList: a locked chapter calls
 * buyCourse, type 2 opens TrainingCourseInfoActivity, and type 3 loads in place by updating the
 * chapter state, the toolbar title and the files.
 */
package com.soldatix.training.page.course

import android.view.View
import android.widget.TextView
import com.soldatix.client.R
import com.soldatix.training.util.CourseUtils
import com.callalio.base.ZxxkApplication
import com.callalio.view.CommonToolbar

class ResourcePrevClickListener(private val activity: TrainingResourceReadActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.selectedChapterIndex > 0) {
            // A null allChapterList gives a null chapter, which fails the purchase test and
            // matches neither type, so nothing happens.
            val chapter = activity.allChapterList?.get(activity.selectedChapterIndex - 1)
            // && binds tighter than ||: buy when status is 2 with a non-free try-see-2 chapter, or
            // when logged out with try-see 2.
            if (activity.courseDetailBean.buyStatus == 2 && (chapter?.freeStatus != 1 && chapter?.trySeeStatus ==2) || (!ZxxkApplication.isLogin() && chapter?.trySeeStatus ==2)) {
                activity.buyCourse()
            } else {
                if (chapter?.type == 2) {
                    TrainingCourseInfoActivity.start(activity, chapter.courseId, chapter.id, activity.courseDetailBean, null)
                } else if (chapter?.type == 3) {
                    activity.choiceChapterId = chapter.id
                    activity.lastStudyChapterBean= activity.allChapterList?.let { CourseUtils.findChapterById(it, activity.choiceChapterId) }
                    val textView = activity.findViewById<CommonToolbar>( R.id.resource_read_toolbar)
                        .findViewById<TextView>( R.id.common_toolbar_title)
                    textView.text = chapter.name
                    activity.commonViewModel.fetchCourseFiles(chapter.id)
                    // This is decremented last and only for type 3.
                    activity.selectedChapterIndex--
                }
            }
        }
    }
}
