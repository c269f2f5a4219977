/*
 * Toggles select-all on the batch-delete screen.
 */
package com.callalio.page.main.mine.download

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class SelectAllListener(private val activity: BatchDeleteActivity):View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // Every item is set to the opposite of the old selected value before that value is
        // flipped, so all items end up matching it. Example: selected is false, so all items
        // become true, selected becomes true, and setSelectedCount(true) is called.
        activity.downloads.let {
            for (download in it) {
                download.isVisible = !activity.selected
            }
            activity.resourceAdapter.notifyDataSetChanged()
        }
        activity.selected = !activity.selected
        activity.setSelectedCount(activity.selected)
    }
}
