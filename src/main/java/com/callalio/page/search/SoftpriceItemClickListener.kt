/*
 * Makes the tapped price option the only selected one in the fragment's list and records its id as
 * priceId.
 */
package com.callalio.page.search

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.SoftpriceBean

internal class SoftpriceItemClickListener(
        private val softprice: SoftpriceBean,
        private val owner: SearchResourceFragment,
        private val holder: BaseViewHolder) : View.OnClickListener {
    override fun onClick(it: View) {
        DataAutoTrackHelper.trackViewOnClick(it)
        // Clearing every flag first keeps at most one price selected; no search is started here.
        owner.softpricesList.forEach{ dt -> dt.selected = false}
        softprice.selected = true
        owner.priceAdapter.notifyDataSetChanged()
        owner.priceId = softprice.id
    }
}
