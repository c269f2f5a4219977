/*
 * Handles a tap on a province option by clearing every province's flag, marking the tapped bean,
 * redrawing the list and recording the province on the activity.
 */
package com.callalio.page.setresource

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.PopWindowSelectBean

internal class AreaSelectClickListener(private val bean: PopWindowSelectBean, private val adapter: SubjectListActivity.AreaAdapter, private val holder: BaseViewHolder, private val item: PopWindowSelectBean) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        with(adapter) {
            activity.provincesList.forEach {
                it.selected = false
            }
            bean.selected = true
            notifyDataSetChanged()
            // Paging restarts at 1 only when the chosen province differs, so tapping the current
            // one keeps the page.
            if (activity.selectedProvinceId != item.id) {
                activity.selectedProvinceId = item.id
                activity.pageIndex = 1
            }
        }
    }
}
