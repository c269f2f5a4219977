/*
 * Moves the single selection in SeniorChargeAdapter to the tapped product and stores that product
 * as the fragment's seniorChargeBean. The adapter's selectedPosition records which item has
 * isDefault set.
 */
package com.callalio.page.main.mine

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.SeniorProduct

/** Handles selection change when a senior-member product item is tapped. */
class SeniorProductClickListener(
    private val product: SeniorProduct,
    private val nestedItem: SeniorMemberFragment.SeniorChargeAdapter,
    private val holder: BaseViewHolder,
    private val selected: SeniorProduct
) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // Tapping the product that is already selected changes nothing.
        if (selected.isDefault) {
            return
        }
        selected.isDefault = true
        // The old item is cleared only when a position was recorded. Both rows are redrawn before
        // selectedPosition moves, for example from 0 to 2.
        if (nestedItem.selectedPosition != RecyclerView.NO_POSITION)
            nestedItem.getAdapterData().get(nestedItem.selectedPosition).isDefault =
                false
        nestedItem.notifyItemChanged(holder.layoutPosition)
        nestedItem.notifyItemChanged(nestedItem.selectedPosition)
        nestedItem.selectedPosition = holder.layoutPosition
        nestedItem.getFragment().seniorChargeBean = selected
    }
}
