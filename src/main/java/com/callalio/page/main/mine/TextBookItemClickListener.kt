/*
 * Handles taps on a textbook row in MineTextBookActivity. It moves the selection mark to the
 * tapped book and records its id, its name, and the version holding it on the activity, where
 * TextBookConfirmClickListener later reads them.
 */
package com.callalio.page.main.mine

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.TextBookBean

internal class TextBookItemClickListener(private val textBook: TextBookBean,
                                        private val adapter: BaseQuickAdapter<TextBookBean, BaseViewHolder>,
                                        private val holder: BaseViewHolder, private val item: TextBookBean) : View.OnClickListener {

    private val activity get() = holder.itemView.context as MineTextBookActivity

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // The previous textbook is unmarked first, in whichever version it lies. If none is
        // found, only the new row is marked.
        activity.textBooksList.flatMap { it.textbooks }.find { it.id == activity.selectedTextBookId }?.isSelected = false
        textBook.isSelected = true
        // Both the previous and the new positions are redrawn; if they are equal, the same row is
        // refreshed twice.
        adapter.notifyItemChanged(activity.selectedTextBookPosition)
        adapter.notifyItemChanged(holder.layoutPosition)

        activity.selectedTextBookPosition = holder.layoutPosition
        activity.selectedTextBookId = item.id
        activity.selectedTextBookName = item.volume
        // 版本取自外层版本条目
        activity.textBooksList.getOrNull(activity.selectedVersionPosition)?.let { version ->
            activity.selectedVersionId = version.id
            activity.selectedVersionName = version.name
        }
    }
}
