/*
 * Makes one province the single selected entry in the province list of ResourceListActivity and
 * records a province id as myProvinceId.
 */
package com.callalio.page.resource

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.ProvinceBean

class ProvinceItemClickListener(private val province: ProvinceBean, private val adapter: RecyclerView.Adapter<*>, private val holder: BaseViewHolder, private val clickedProvince: ProvinceBean, private val activity: ResourceListActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // Every entry is cleared first, so at most one province stays selected before the adapter
        // redraws all rows.
        for (pr: ProvinceBean? in activity.provinceList) pr?.let { it.isSelected = false }
        province.isSelected = true
        adapter.notifyDataSetChanged()
        // The stored id comes from clickedProvince, not from the province marked selected; the two
        // are passed in separately.
        activity.myProvinceId = clickedProvince.id
    }
}
