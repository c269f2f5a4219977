/*
 * Moves the resource reader to the next entry of allChapterList: a locked chapter calls buyCourse,
 * type 2 opens TrainingCourseInfoActivity, and type 3 loads in place by updating the chapter
 * state, the toolbar title and the files.
 */
package com.soldatix.training.page.course

import android.view.View
import android.widget.TextView
import com.soldatix.client.R
import com.soldatix.training.util.CourseUtils
import com.callalio.base.ZxxkApplication
import com.callalio.view.CommonToolbar

class ResourceNextClickListener(private val activity: TrainingResourceReadActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.allChapterList?.let { it ->
            if (activity.selectedChapterIndex < it.size - 1) {
                val chapter = it[activity.selectedChapterIndex + 1]
                // Because && binds tighter than ||, this buys when status is 2, the chapter isn't
                // free and try-see is 2, or when logged out and try-see is 2.
                if (activity.courseDetailBean.buyStatus == 2 && (chapter?.freeStatus != 1 && chapter?.trySeeStatus ==2) || (!ZxxkApplication.isLogin() && chapter?.trySeeStatus ==2)) {
                    activity.buyCourse()
                } else {
                    if (chapter?.type == 2) {
                        TrainingCourseInfoActivity.start(activity, chapter.courseId, chapter.id, activity.courseDetailBean, null)
                    } else if (chapter?.type == 3) {
                        activity.choiceChapterId = chapter.id
                        // The lookup uses the choiceChapterId set just above, so that assignment
                        // must come first.
                        activity.lastStudyChapterBean= activity.allChapterList?.let {CourseUtils.findChapterById(it, activity.choiceChapterId)  }
                        val textView = activity.findViewById<CommonToolbar>(R.id.resource_read_toolbar)
                            .findViewById<TextView>(R.id.common_toolbar_title)
                        textView.text = chapter.name
                        activity.commonViewModel.fetchCourseFiles(chapter.id)
                        // Only type 3 moves the index, and only after the files are requested;
                        // type 2 leaves it unchanged.
                        activity.selectedChapterIndex++
                    }
                }
            }
        }
    }
}
