package com.callalio.page.search

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.SoftpriceBean

internal class SoftpriceItemClickListener(
        private val softprice: SoftpriceBean,
        private val adapter: SoftpriceAdapter,
        private val holder: BaseViewHolder) : View.OnClickListener {
    override fun onClick(it: View) {
        DataAutoTrackHelper.trackViewOnClick(it)
        val owner = adapter.owner
        // Clear every flag first so only the tapped item stays marked.
        owner.subjectsList.forEach{ dt -> dt.selected = false}
        softprice.selected = true
        adapter.notifyDataSetChanged()
        // Lets SoftpriceObserver restore this selection when the list reloads.
        owner.selectedSoftpriceId = softprice.id
    }
}
