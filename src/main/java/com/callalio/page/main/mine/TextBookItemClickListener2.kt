/*
 * Textbook row click handler that moves the selection mark from the prior row to this one and
 * stores the version's id and name as the activity's textbook choice.
 */
package com.callalio.page.main.mine

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.TextBookVersionBean

internal class TextBookItemClickListener2(
    private val version: TextBookVersionBean,
    private val adapter: TextBookAdapter,
    private val holder: BaseViewHolder,
    private val item: TextBookVersionBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        adapter.getItem(adapter.activity.selectedTextBookPosition)?.isSelected =
            false
        version.isSelected = true
        // The old row is refreshed before the stored position is overwritten.
        adapter.notifyItemChanged(adapter.activity.selectedTextBookPosition)
        adapter.notifyItemChanged(holder.layoutPosition)
        adapter.activity.selectedTextBookPosition = holder.layoutPosition
        // The save button's handler reads this id when it builds the user setting.
        adapter.activity.textBookId = item.id
        adapter.activity.textBookVolume = item.name
    }
}
