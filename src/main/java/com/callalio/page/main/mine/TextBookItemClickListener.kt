package com.callalio.page.main.mine

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.TextBookBean

internal class TextBookItemClickListener(private val textBook: TextBookBean,
                                        private val adapter: MineTextBookTextBookAdapter,
                                        private val holder: BaseViewHolder, private val item: TextBookBean) : View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // The previous row is unmarked first. If getItem returns null, only the new row is marked.
        adapter.getItem(adapter.activity.selectedTextBookPosition)?.isSelected = false
        textBook.isSelected = true
        adapter.notifyItemChanged(adapter.activity.selectedTextBookPosition)
        adapter.notifyItemChanged(holder.layoutPosition)

        // The position is kept so the next click can clear this row's mark.
        adapter.activity.selectedTextBookPosition = holder.layoutPosition
        adapter.activity.selectedTextBookId = item.id
        adapter.activity.selectedTextBookName = item.volume
        // 版本取自外层版本条目
        adapter.activity.selectedVersionId = adapter.version.id
        adapter.activity.selectedVersionName = adapter.version.name
    }
}
