/*
 * Binds ChapterBean items to numbered item_course_video rows and decides per row, from buyStatus
 * and the chapter's freeStatus, whether the chapter is playable. Playable rows show a manuscript
 * button when either manuscript has text and highlight selectedChapter with a playing or paused
 * icon chosen by playState. They also get play and detail click listeners that receive this
 * adapter. Locked rows show a lock icon and a CourseInfoLoginClickListener instead.
 * selectedChapter and playState are mutable, and a changed value shows only in rows bound
 * afterwards.
 */
package com.soldatix.training.page.course

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.soldatix.training.bean.ChapterBean
import kotlinx.android.synthetic.main.item_course_video.view.*

class CourseVideoAdapter(chapterList: List<ChapterBean>?, private val buyStatus: Int, private val payType: Int, var selectedChapter: Long?, var playState: Boolean) :
        BaseQuickAdapter<ChapterBean, BaseViewHolder>(R.layout.item_course_video, chapterList) {

    override fun convert(helper: BaseViewHolder, chapterBean: ChapterBean?) {
        if (chapterBean != null) {
            helper.itemView.apply {
                // layoutPosition is zero-based, so the first row reads 1.
                video_num.text = (helper.layoutPosition + 1).toString()

                video_name.text = chapterBean.name

                // The free badge shows when the whole course has payType 1 or this chapter has
                // freeStatus 1.
                if (payType == 1 || chapterBean.freeStatus == 1) {
                    video_free.visibility = View.VISIBLE
                } else {
                    video_free.visibility = View.GONE
                }

                // A row is locked only when buyStatus is 2 and the chapter is not free. For
                // example, buyStatus 2 with freeStatus 0 takes the else branch, while any other
                // buyStatus stays playable.
                if (buyStatus != 2 || chapterBean.freeStatus == 1) {
                    if (chapterBean.textManuscript.isNullOrBlank() &&
                            chapterBean.questionManuscript.isNullOrBlank()) {
                        video_text.visibility = View.GONE
                    } else {
                        video_text.visibility = View.VISIBLE
                    }
                    val id1 = chapterBean.id
                    // A null selectedChapter means no row is highlighted.
                    if (selectedChapter != null && id1 == selectedChapter) {
                        if (playState) {
                            video_play.setImageResource(R.drawable.t_video_playing)
                        } else {
                            video_play.setImageResource(R.drawable.t_video_play)
                        }
                        video_name.setTextColor(context.resources.getColor(R.color.c_ff8e43))
                    } else {
                        video_play.setImageResource(R.drawable.t_video_play)
                        video_name.setTextColor(context.resources.getColor(R.color.common33))

                    }
                    video_container.setOnClickListener(ChapterPlayClickListener(this, chapterBean, this@CourseVideoAdapter, helper, chapterBean))
                    video_text.setOnClickListener(ChapterDetailClickListener(this, chapterBean, this@CourseVideoAdapter, helper, chapterBean))
                } else {
                    video_text.visibility = View.GONE
                    video_play.setImageResource(R.drawable.t_video_locked)
                    video_name.setTextColor(context.resources.getColor(R.color.common33))
                    video_container.setOnClickListener(CourseInfoLoginClickListener(this))
                }
            }
        }
    }
}
