/*
 * The view-more tap requests page 1 again with isloadMore set, so the results are appended and the
 * all-loaded footer stays hidden.
 */
package com.callalio.page.main.mine

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

// 抵用券查看更多点击事件
internal class VoucherReloadClickListener(private val activity: MineVoucherActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.pageIndex = 1
        activity.isloadMore = true
        activity.refreshData()
    }
}
