/*
 * Unselects one textbook version row. It clears the bean's flag, redraws that row and sets the
 * activity's selected position to -1, which the select listener treats as no selection.
 */
package com.callalio.page.main.mine

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.TextBookVersionBean

// 教材版本 取消选中点击事件
internal class TextBookDeselectListener(
    private val textBook: TextBookVersionBean,
    private val adapter: BaseQuickAdapter<TextBookVersionBean, BaseViewHolder>,
    private val holder: BaseViewHolder,
    private val version: TextBookVersionBean
) : View.OnClickListener {

    /**
     * The context is cast on every use, so the row must belong to a MineTextBookActivity or the
     * cast throws.
     */
    private val activity get() = holder.itemView.context as MineTextBookActivity
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        textBook.isSelected = false
        adapter.notifyItemChanged(holder.layoutPosition)
        activity.selectedVersionPosition = -1
    }
}
