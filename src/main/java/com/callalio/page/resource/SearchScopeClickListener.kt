/*
 * Selects search mode 2 for the anchor view, dismisses the popup and updates the label. It then
 * scrolls pop_contents_recycler to position 0 with offset 0, only if a LinearLayoutManager drives
 * it, so the list starts at the top again.
 */
package com.callalio.page.resource

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

class SearchScopeClickListener(private val anchor: View?,  private val activity: ResourceSearchActivity) :View.OnClickListener {

    override fun onClick(view: View?) {
        DataAutoTrackHelper.trackViewOnClick(view)
        activity.selectMode(2, anchor)
        activity.getPopupWindow().dismiss()
        activity.updateLabel()
        activity.getPopupView()?.findViewById<RecyclerView>(R.id.pop_contents_recycler)?.apply {
            (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
        }
    }
}
