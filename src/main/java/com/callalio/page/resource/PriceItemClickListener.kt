package com.callalio.page.resource

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.SoftpriceBean

class PriceItemClickListener(private val price: SoftpriceBean, private val adapter: PriceAdapter, private val holder: BaseViewHolder) : View.OnClickListener {
    /**
     * Single selection: every price is cleared, null entries are skipped, and then this one is
     * marked.
     */
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        for (pr: SoftpriceBean? in adapter.owner.activity.softPricesList) pr?.let { it.isSelected = false }
        price.isSelected = true
        // All rows are redrawn, because the previously selected row may be anywhere in the list.
        adapter.notifyDataSetChanged()
        adapter.owner.activity.priceId = price.id
    }
}
