/*
 * Scrolls the resource directory list so the selected file position sits at the top, using an
 * offset of 0; the cast requires that list to use a LinearLayoutManager.
 */
package com.soldatix.training.page.course

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldatix.client.R

internal class ScrollToSelectedRunnable constructor(private val clickListener: DirectoryItemClickListener) :
    Runnable {

    override fun run() {
        val mLinearLayoutManager =
            clickListener.outer.activity.findViewById<RecyclerView>(
                R.id.t_resource_content_directory_recycler
            )?.layoutManager as LinearLayoutManager
        mLinearLayoutManager.scrollToPositionWithOffset(
            TrainingResourceReadActivity.getSelectedFilePosition(
                clickListener.outer.activity
            ), 0
        )
    }
}
