/*
 * Steps the course text fragment to its next chapter: a locked chapter calls buyCourse, and any
 * other chapter is played through TrainingCourseInfoActivity and then shown by the fragment.
 */
package com.soldatix.training.page.course

import android.view.View
import com.soldatix.training.util.AppConfig

class NextChapterClickListener(private val fragment: TrainingCourseTextFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // For example, with 4 chapters and nowPosition 3, the test 3 < 3 fails, so a click on the
        // last chapter is ignored.
        if (fragment.nowPosition < fragment.videoList.size - 1) {
            val chapter = fragment.videoList[fragment.nowPosition + 1]
            // Not bought and not a free chapter: ask the user to buy the course
            if (fragment.buyStatus == 2 && chapter.freeStatus != 1) {
                fragment.activity?.let { (it as? TrainingCourseInfoActivity)?.buyCourse() }
            } else {
                (fragment.activity as? TrainingCourseInfoActivity)?.apply {
                    toPlayVideo(chapter.id, AppConfig.THIRD_PRODUCT_CODE)
                }
                fragment.showText(chapter)
            }
        }
    }
}
