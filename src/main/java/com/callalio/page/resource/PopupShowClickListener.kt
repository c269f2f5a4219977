/*
 * Opens the contents popup on ResourceSearchActivity. It selects tab 1 for the given view, resets
 * the popup's state, shows the popup and scrolls its list back to the top.
 */
package com.callalio.page.resource

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

class PopupShowClickListener(private val view: View, private val activity: ResourceSearchActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.selectTab(1, view)
        activity.contentsPopup.reset()

        activity.showPopupWindow()
        // The scroll runs after the popup is shown, and only when popView exists and its list uses
        // a LinearLayoutManager.
        activity.popView?.run {
            (findViewById<RecyclerView>(R.id.pop_contents_recycler).layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
        }
    }
}
