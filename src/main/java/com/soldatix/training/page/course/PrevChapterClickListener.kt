package com.soldatix.training.page.course

import android.view.View
import com.soldatix.training.util.AppConfig

class PrevChapterClickListener(private val fragment: TrainingCourseTextFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Position 0 has no previous chapter, so the click is dropped. This listener never changes
        // nowPosition itself; only showText receives the target chapter.
        if (fragment.nowPosition > 0) {
            val chapter = fragment.videoList[fragment.nowPosition - 1]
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
