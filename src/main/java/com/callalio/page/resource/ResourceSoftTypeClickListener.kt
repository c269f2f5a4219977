/*
 * Handles a tap on a resource-type chip in ResourceListActivity's filter popup. It marks the
 * tapped type as selected, records its id and resets the category id to 0, then shows the popup's
 * category section and requests categories when the type has them, or hides that section
 * otherwise.
 */
package com.callalio.page.resource

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.bean.SofttypeBean

internal class ResourceSoftTypeClickListener(
    private val softType: SofttypeBean,
    private val adapter: RecyclerView.Adapter<*>,
    private val item: BaseViewHolder,
    private val activity: ResourceListActivity,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // Clearing every entry first keeps earlier selections from staying highlighted after
        // notifyDataSetChanged.
        for (bean in activity.softtypesList) {
            bean.isSelected = false
        }
        softType.isSelected = true
        adapter.notifyDataSetChanged()
        activity.mysoftTypeId = softType.softTypeId
        // A category from the previous type no longer applies, so it is reset.
        activity.mysoftCateId = 0
        if (softType.hasCategory) {
            val view = activity.popupView
            if (view != null) {
                val layout: LinearLayout? = view.findViewById(R.id.cate_layout)
                layout?.visibility = View.VISIBLE
            }
            activity.commonViewModel.getSoftCategories(
                activity.mysoftTypeId,
                activity.mydepartmentId,
                true,
            )
        } else {
            val view = activity.popupView
            var layout: LinearLayout? = null
            if (view != null) {
                layout = view.findViewById(R.id.cate_layout)
                layout?.visibility = View.GONE
            }
        }
    }

}
