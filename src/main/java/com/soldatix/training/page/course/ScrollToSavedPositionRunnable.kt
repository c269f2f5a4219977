package com.soldatix.training.page.course

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldatix.client.R
import kotlin.jvm.internal.Ref

/**
 * RecyclerView滚动到保存位置Runnable
 *
 */
internal class ScrollToSavedPositionRunnable(private val fragment: TrainingCourseInfoFragment, private val scrollPosition: Ref.IntRef) : Runnable {
    /**
     * Reads the shared IntRef when run, so it picks up later updates. The saved item is placed at
     * the top with zero offset.
     */
    override fun run() {
        (fragment.view?.findViewById<RecyclerView>(R.id.course_detail_RV)?.layoutManager as LinearLayoutManager)
            .scrollToPositionWithOffset(scrollPosition.element, 0)
    }
}
