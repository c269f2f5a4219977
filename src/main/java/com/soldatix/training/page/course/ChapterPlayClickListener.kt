/*
 * Asks the hosting TrainingCourseInfoActivity to play selectedChapter's id, then marks chapter's
 * id as selected in the adapter.
 */
package com.soldatix.training.page.course

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.training.bean.ChapterBean
import com.soldatix.training.util.AppConfig

class ChapterPlayClickListener(private val view: View, private val chapter: ChapterBean, private val adapter: CourseVideoAdapter, private val holder: BaseViewHolder, private val selectedChapter: ChapterBean) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        (view.context as? TrainingCourseInfoActivity)?.apply {
            toPlayVideo(selectedChapter.id, AppConfig.THIRD_PRODUCT_CODE)
        }
        // This runs even when the context is not that activity, so the mark can move without
        // playback.
        adapter.selectedChapter = chapter.id
    }
}
