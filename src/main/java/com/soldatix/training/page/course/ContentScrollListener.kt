/*
 * Scroll listener that keeps the reading screen's selected page in step with the vertical content
 * list. On every scroll it reads the first and last fully visible rows, stores one of them as the
 * selected file position, and reports it through handlePageChange.
 */
package com.soldatix.training.page.course

import androidx.recyclerview.widget.RecyclerView
import com.soldatix.client.R
import com.callalio.view.WrapLinearLayoutManager

class  ContentScrollListener(private val host: ResourceReadObserver)  : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val activity = host.activity
        // Both positions come from the WrapLinearLayoutManager that ResourceReadObserver installs
        // on this recycler, and are -1 when no row is fully visible.
        val firstVisiblePosition = (activity.findViewById<RecyclerView>(R.id.t_resource_content_directory_recycler).layoutManager as WrapLinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        val lastVisiblePosition = (activity.findViewById<RecyclerView>(R.id.t_resource_content_directory_recycler).layoutManager as WrapLinearLayoutManager).findLastCompletelyVisibleItemPosition()
        // Reaching the last image selects it, e.g. 5 images, rows 2–4 fully visible, dy 10:
        // position 4. The first==0, dy==0 guard keeps the first row selected when every row fits
        // and no scroll moved.
        if (lastVisiblePosition == activity.imageList.size-1  && !(firstVisiblePosition == 0 && dy == 0)){
            TrainingResourceReadActivity.setSelectedFilePosition(activity, lastVisiblePosition)
            activity.handlePageChange(TrainingResourceReadActivity.getSelectedFilePosition(activity))
        }else{
            TrainingResourceReadActivity.setSelectedFilePosition(activity, firstVisiblePosition)
        }

        // Runs after either branch, so the activity always hears the newly stored position.
        activity.handlePageChange(TrainingResourceReadActivity.getSelectedFilePosition(activity))
    }
}
