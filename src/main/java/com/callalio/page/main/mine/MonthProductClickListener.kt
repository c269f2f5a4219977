/*
 * Click handler for a monthly product row. It makes this row the single selected product,
 * refreshes both the old and the new rows, and records the product on the fragment for later
 * ordering.
 */
package com.callalio.page.main.mine

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.MonthProduct

internal class MonthProductClickListener(
    private val product: MonthProduct,
    private val adapter: MonthMemberFragment.SeniorChargeAdapter,
    private val holder: BaseViewHolder,
    private val item: MonthProduct
) : View.OnClickListener {
    override fun onClick(view: View?) {
        DataAutoTrackHelper.trackViewOnClick(view)
        // Clicking the row that is already the default does nothing.
        if (!item.isDefault) {
            // move the default mark from the previously selected product to this one
            item.isDefault = true
            if (adapter.selectedPosition != -1)
                (adapter.items[adapter.selectedPosition] as MonthProduct).isDefault =
                    false
            adapter.notifyItemChanged(holder.layoutPosition)
            adapter.notifyItemChanged(adapter.selectedPosition)
            // The selection index is updated only after both notifications, so the previous row's
            // position is still available when it is refreshed.
            adapter.selectedPosition = holder.layoutPosition
            adapter.fragment.seniorChargeBean = item
        }
    }

}
