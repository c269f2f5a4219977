package com.callalio.page.resource

import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.bean.SofttypeBean

internal class ResourceSoftTypeClickListener(
    private val softType: SofttypeBean,
    private val adapter: SofttypeAdapter,
    private val item: BaseViewHolder,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // Single-select: every type is cleared before this one is marked, then the list is
        // redrawn.
        for (bean in adapter.activity.getSoftTypesList()) {
            bean.isSelected = false
        }
        softType.isSelected = true
        adapter.notifyDataSetChanged()
        adapter.activity.setSoftTypeId(softType.softTypeId)
        // A new type resets the category to 0, so a category picked under the previous type is not
        // kept.
        adapter.activity.setSoftCateId(0)
        // Only types with categories show the popup's category row and reload it. The popup may
        // not exist yet, so it is null-checked.
        if (softType.hasCategory) {
            val view = adapter.activity.getPopupView()
            if (view != null) {
                val layout: LinearLayout? = view.findViewById(R.id.cate_layout)
                layout?.visibility = View.VISIBLE
            }
            // Reads back the type id set above, so this call must stay after setSoftTypeId.
            adapter.activity.getCommonViewModel().loadSoftCategories(
                adapter.activity.getSoftTypeId(),
                adapter.activity.getStageId(),
                true,
            )
        } else {
            val view = adapter.activity.getPopupView()
            var layout: LinearLayout? = null
            if (view != null) {
                layout = view.findViewById(R.id.cate_layout)
                layout?.visibility = View.GONE
            }
        }
    }

}
