/*
 * Click handler for a chapter row in the course video list. It keeps the chapter, the chapter
 * after it, the adapter and the row holder, and on each tap it first reports the click to the
 * tracking helper.
 */
package com.soldatix.training.page.course

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.bean.ChapterBean

internal class ChapterClickListener(private val chapter: ChapterBean, private val adapter: CourseVideoAdapter, private val holder: BaseViewHolder, private val nextChapter: ChapterBean) : View.OnClickListener {
    override fun onClick(it: View?) {
        DataAutoTrackHelper.trackViewOnClick(it)

        when (chapter.type) {
        }
    }
}
