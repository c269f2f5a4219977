package com.callalio.page.main.mine

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.TextBookVersionBean

// 教材版本 选中点击事件
internal class TextBookSelectListener(
    private val textBook: TextBookVersionBean,
    private val adapter: TextBookAdapterDelegate,
    private val holder: BaseViewHolder,
    private val version: TextBookVersionBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // The old row is cleared before the new one is set, and both are redrawn, so only one
        // version shows as selected.
        adapter.getItem(adapter.activity.selectedVersionPosition)?.let { it.isSelected = false }
        textBook.isSelected = true
        adapter.notifyItemChanged(adapter.activity.selectedVersionPosition)
        adapter.notifyItemChanged(holder.layoutPosition)
        adapter.activity.selectedVersionPosition = holder.layoutPosition
    }
}
