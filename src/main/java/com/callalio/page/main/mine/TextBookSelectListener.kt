/*
 * Makes one textbook version row the single selected one. It unselects the row at the activity's
 * recorded position, selects this bean, redraws both rows and stores the new position.
 */
package com.callalio.page.main.mine

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.TextBookVersionBean

// 教材版本 选中点击事件
internal class TextBookSelectListener(
    private val textBook: TextBookVersionBean,
    private val adapter: BaseQuickAdapter<TextBookVersionBean, BaseViewHolder>,
    private val holder: BaseViewHolder,
    private val version: TextBookVersionBean
) : View.OnClickListener {

    private val activity get() = holder.itemView.context as MineTextBookActivity
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // When nothing is selected the position is -1, and getItem returns null for an
        // out-of-range index, so no bean is changed.
        adapter.getItem(activity.selectedVersionPosition)?.let { it.isSelected = false }
        textBook.isSelected = true
        adapter.notifyItemChanged(activity.selectedVersionPosition)
        adapter.notifyItemChanged(holder.layoutPosition)
        // For example, moving from row 2 to row 5 redraws rows 2 and 5, then stores 5.
        activity.selectedVersionPosition = holder.layoutPosition
    }
}
