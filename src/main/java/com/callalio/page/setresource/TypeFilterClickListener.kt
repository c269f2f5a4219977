/*
 * Handles a tap on a feature type entry in the filter list: it updates the selection flags,
 * redraws the list and records the chosen type id on the activity.
 */
package com.callalio.page.setresource

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.PopWindowSelectBean

internal class TypeFilterClickListener(
    private val bean: PopWindowSelectBean,
    private val typeAdapterWrapper: TypeAdapterWrapper,
    private val holder: BaseViewHolder,
    private val selectedBean: PopWindowSelectBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        typeAdapterWrapper.activity.run {
            // Clears the selection on every feature type before marking the tapped entry, so the
            // redraw shows the new choice.
            for (featuretypesBean in featuretypesList) {
                featuretypesBean.isSelected = false
            }
            bean.isSelected = true
            typeAdapterWrapper.notifyDataSetChanged()
            // Paging goes back to 1 only when the type really changes; tapping the type that is
            // already chosen keeps the current page.
            if (selectedTypeId != selectedBean.id) {
                selectedTypeId = selectedBean.id
                pageIndex = 1
            }
        }
    }
}
