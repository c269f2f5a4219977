package com.callalio.page.resource

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.ProvinceBean

class ProvinceItemClickListener(private val province: ProvinceBean, private val adapter: ProvinceAdapter, private val holder: BaseViewHolder, private val clickedProvince: ProvinceBean) : View.OnClickListener {
    /**
     * Single selection: every province is cleared, null entries are skipped, and then this one is
     * marked.
     */
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        for (pr: ProvinceBean? in adapter.activity.provinceList) pr?.let { it.isSelected = false }
        province.isSelected = true
        adapter.notifyDataSetChanged()
        // provinceId comes from clickedProvince, not from province.
        adapter.activity.provinceId = clickedProvince.id
    }
}
