package client.module.setting.access

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.callalio.bean.SubjectBean
import com.callalio.page.common.SubjectAdapter
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/**
 * A tap on an unselected subject: the old row is cleared, this one marked, and both rebound;
 * the rebind of the marked row records its position, id and name in the owner.
 */
class SubjectClickListener(
    private val item: SubjectBean,
    private val adapter: SubjectAdapter,
    private val holder: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        val oldPosition = adapter.selection.owner.channelPosition
        adapter.getItem(oldPosition)?.selected = false
        item.selected = true
        adapter.notifyItemChanged(oldPosition)
        adapter.notifyItemChanged(holder.layoutPosition)
    }
}
