package client.module.setting.access

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.callalio.bean.DepartmentBean
import com.callalio.page.common.DepartmentAdapter
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/**
 * A tap on an unselected department: the old row is cleared, this one marked, and both rebound;
 * the rebind of the marked row records its position, id and name in the owner.
 */
class DepartmentClickListener(
    private val item: DepartmentBean,
    private val adapter: DepartmentAdapter,
    private val holder: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        val oldPosition = adapter.selection.owner.departmentPosition
        adapter.getItem(oldPosition)?.selected = false
        item.selected = true
        adapter.notifyItemChanged(oldPosition)
        adapter.notifyItemChanged(holder.layoutPosition)
    }
}
