/*
 * Handles a tap on a year chip in ResourceListActivity by clearing every year's selection, marking
 * the tapped year and redrawing the list.
 */
package com.callalio.page.resource

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.YearBean

internal class ResourceYearClickListener(private val year: YearBean,
                                         private val adapter: RecyclerView.Adapter<*>,
                                         private val item: BaseViewHolder,
                                         private val yearBean: YearBean,
                                         private val activity: ResourceListActivity) :
        View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // Clearing all years first avoids two chips looking selected after the refresh.
        for (bean in activity.yearList) {
            bean.isSelected = false
        }
        year.isSelected = true
        adapter.notifyDataSetChanged()
        // Only myYearId on the activity changes; this listener issues no request of its own.
        activity.myYearId = yearBean.yearId
    }
}
