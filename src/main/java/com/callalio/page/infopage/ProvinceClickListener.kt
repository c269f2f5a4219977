/*
 * Handles a tap on a province row. It moves the selection highlight from the row at the activity's
 * stored position to the tapped row, then records the new position and id in the activity. Finally
 * it reloads the list starting from the first page.
 */
package com.callalio.page.infopage

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.ProvinceBean

internal class ProvinceClickListener(val province: ProvinceBean,
                                     val outerAdapter: ProvinceAdapter,
                                     val holder: BaseViewHolder,
                                     val provinceItem: ProvinceBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // The old selection is read from the stored position before that position is overwritten
        // further down.
        val selectedProvince = outerAdapter.getItem(outerAdapter.activity.selectedPosition)
        selectedProvince?.isSelected = false
        province.isSelected = true
        outerAdapter.notifyItemChanged(outerAdapter.activity.selectedPosition)
        outerAdapter.notifyItemChanged(holder.layoutPosition)
        outerAdapter.activity.selectedPosition = holder.layoutPosition
        outerAdapter.activity.selectedId = provinceItem.id
        // A changed filter starts paging again from page 1.
        outerAdapter.activity.pageIndex = 1
        outerAdapter.activity.getlist()
    }
}
