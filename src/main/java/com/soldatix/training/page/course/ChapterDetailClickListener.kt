/*
 * Shows the text of selectedChapter when the row's view is hosted by TrainingCourseInfoActivity;
 * under any other context the click does nothing.
 */
package com.soldatix.training.page.course

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.training.bean.ChapterBean

class ChapterDetailClickListener(private val view: View, private val chapter: ChapterBean, private val adapter: CourseVideoAdapter, private val holder: BaseViewHolder,
private val selectedChapter: ChapterBean) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        (view.context as? TrainingCourseInfoActivity)?.run {
            toShowText(selectedChapter)
        }
    }
}
