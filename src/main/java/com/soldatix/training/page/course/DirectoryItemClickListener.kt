/*
 * Handles a tap on a directory entry in the resource reader: when the entry is not already
 * selected it records the new position, redraws the list, moves the image pager to the same index
 * and scrolls the list to it.
 */
package com.soldatix.training.page.course

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

internal class DirectoryItemClickListener constructor(
    val outer: ResourceContentAdapterItem,
    private val holder: BaseViewHolder
) :
    View.OnClickListener {

    override fun onClick(v: View) {

        DataAutoTrackHelper.trackViewOnClick(v);
        if (TrainingResourceReadActivity.getSelectedFilePosition(outer.activity) != holder.layoutPosition) {
            TrainingResourceReadActivity.setSelectedFilePosition(
                outer.activity,
                holder.layoutPosition
            )
            outer.notifyDataSetChanged()
            outer.activity.findViewById<ViewPager>(R.id.dialog_image_view_pager).currentItem =
                holder.layoutPosition
            // Posted rather than run now so the scroll happens after the redraw requested by
            // notifyDataSetChanged.
            outer.activity.findViewById<RecyclerView>(R.id.t_resource_content_directory_recycler)
                .post(ScrollToSelectedRunnable(this@DirectoryItemClickListener))
        }
    }
}
