/*
 * Handles a tap on a province entry in PaperListActivity's filter popup. It records the click for
 * tracking, clears every selected flag in the activity's provincesList, marks bean as selected and
 * redraws the adapter.
 */
package com.callalio.page.setresource

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.PopWindowSelectBean

class PaperAreaFilterClickListener(private val bean: PopWindowSelectBean,
                                 private val adapter: BaseQuickAdapter<PopWindowSelectBean, BaseViewHolder>,
                                 private val holder: BaseViewHolder,
                                 private val item: PopWindowSelectBean,
                                 private val activity: PaperListActivity) : View.OnClickListener {
    override fun onClick(v: View?) {

        DataAutoTrackHelper.trackViewOnClick(v);

        activity.provincesList.forEach { it.selected = false }
        bean.selected = true
        adapter.notifyDataSetChanged()


        // Only a different id updates selectedProvinceId and resets pageIndex to 1, so paging
        // restarts for the new filter. Tapping the current province just redraws.
        if (activity.selectedProvinceId == item.id) {
            //do nothing
        } else {
            activity.selectedProvinceId = item.id
            activity.pageIndex = 1 //属性重置页码
        }
    }
}
