/*
 * Makes one price the single selected entry in the price list of ResourceListActivity and stores
 * its id as mypriceId.
 */
package com.callalio.page.resource

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.SoftpriceBean

class PriceItemClickListener(private val price: SoftpriceBean, private val adapter: RecyclerView.Adapter<*>, private val holder: BaseViewHolder, private val activity: ResourceListActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // Every entry is cleared first, so at most one price stays selected. The full
        // notifyDataSetChanged redraws the cleared rows as well as this one.
        for (pr: SoftpriceBean? in activity.softpricesList) pr?.let { it.isSelected = false }
        price.isSelected = true
        adapter.notifyDataSetChanged()
        activity.mypriceId = price.id
    }
}
