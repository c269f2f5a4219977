package com.soldatix.training.page.course

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.training.bean.ChapterBean

/**
 * A tap on a leaf's study status in the catalog: the leaf becomes the selected one and opens, a
 * video in the course screen's player, a file in the reading screen.
 */
class ReadStatusClickListener(
    private val view: View,
    private val chapter: ChapterBean,
    private val adapter: CourseVideoLeafAdapter,
    private val holder: BaseViewHolder,
    private val selectedChapter: ChapterBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.selectedChapter = chapter.id
        adapter.notifyDataSetChanged()
        val activity = view.context as? TrainingCourseInfoActivity
        if (selectedChapter.type == ChapterBean.TYPE_VIDEO_LEAF) {
            activity?.toPlayVideo(selectedChapter.id, activity.defaultClarity)
        } else if (selectedChapter.type == ChapterBean.TYPE_FILE_LEAF) {
            TrainingResourceReadActivity.launch(view.context, selectedChapter.courseId, selectedChapter.id, adapter.courseBean)
        }
    }
}
