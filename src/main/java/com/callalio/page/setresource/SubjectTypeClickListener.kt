/*
 * Handles a click on one entry of the subject type list and updates the activity's selection state
 * through the adapter. It reports the click first, clears isSelected on every entry in the
 * activity's list and marks the chosen entry. It then redraws the adapter. Only a change of type
 * stores the new id and resets paging.
 */
package com.callalio.page.setresource

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.PopWindowSelectBean

class SubjectTypeClickListener(val selectedItem: PopWindowSelectBean,
                               val typeAdapterCallback: SubjectTypeAdapter,
                               val holder: BaseViewHolder,
                               val item: PopWindowSelectBean): View.OnClickListener{
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        //更新类型点击
        typeAdapterCallback.activity.subjecttypesList?.forEach{it->it.isSelected = false}
        selectedItem.isSelected = true
        typeAdapterCallback.notifyDataSetChanged() //刷新变化
        // Clicking the type that is already selected leaves selectedTypeId and pageIndex
        // unchanged.
        if (typeAdapterCallback.activity.selectedTypeId != item.id) {
            typeAdapterCallback.activity.selectedTypeId = item.id
            typeAdapterCallback.activity.pageIndex = 1 //切换类型后把页号复位
        }
    }
}
