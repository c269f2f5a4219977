package com.soldatix.training.page.course

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldatix.client.R

/**
 * RecyclerView滚动到保存位置Runnable
 *
 */
internal class ScrollToSavedPositionRunnable(private val fragment: TrainingCourseInfoFragment, private val scrollPosition: Int) : Runnable {
    /**
     * The saved item is placed at the top with zero offset.
     */
    override fun run() {
        (fragment.view?.findViewById<RecyclerView>(R.id.course_detail_RV)?.layoutManager as LinearLayoutManager)
            .scrollToPositionWithOffset(scrollPosition, 0)
    }
}
