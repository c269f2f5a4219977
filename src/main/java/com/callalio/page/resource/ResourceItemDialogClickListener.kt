/*
 * Logs the click, then opens a full-size image pager over the activity's current imageList,
 * starting at the clicked row. The dialog's fragment tag is that row position as a string.
 */
package com.callalio.page.resource

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.common.ImagePagerDialog

/**
 * 图片预览显示大图
 */
internal class ResourceItemDialogClickListener(
    private val adapter: ResourceContentItemAdapter,
    private val holder: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(view: View?) {
        DataAutoTrackHelper.trackViewOnClick(view)
        ImagePagerDialog(adapter.activity.imageList, holder.layoutPosition).show(
            adapter.activity.supportFragmentManager,
            holder.layoutPosition.toString()
        )
    }
}
