/*
 * Reacts to the app bar's scroll offset on the resource search screen by switching pull-to-refresh
 * and load-more on the refresh layout, and by dismissing any open popup window. The load-more
 * cut-off comes from heightRef, the same kind of holder that TextbookLayoutHeightRunnable fills
 * with the textbook preference layout's height. While heightRef holds null, load-more is left as
 * it is.
 */
package com.callalio.page.resource

import com.google.android.material.appbar.AppBarLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import kotlin.jvm.internal.Ref

class AppBarOffsetListener(private val activity: ResourceSearchActivity,
                           private val heightRef: Ref.ObjectRef<Int?>): AppBarLayout.OnOffsetChangedListener {
    /**
     * Starts at -1, so the first callback is handled unless its offset is exactly -1. A repeated
     * offset returns before any view work.
     */
    var lastOffset=-1
    override fun onOffsetChanged( appBarLayout: AppBarLayout, offset: Int) {
        // 避免重复处理相同的偏移值
        if (lastOffset==offset) return
        lastOffset=offset
        // 根据AppBarLayout的偏移切换刷新控件状态
        if (offset >= 0) {
            activity.findViewById<SmartRefreshLayout>(R.id.resource_list_refresh_layout).setEnableRefresh(true)
        } else {
            activity.findViewById<SmartRefreshLayout>(R.id.resource_list_refresh_layout).setEnableRefresh(false)
        }
        heightRef.element?.let {
            // Offsets are 0 when fully expanded and grow more negative as the bar collapses. With
            // a height of 200, load-more turns on at an offset of -200 or below.
            if (offset<=-(it)){
                activity.findViewById<SmartRefreshLayout>(R.id.resource_list_refresh_layout).setEnableLoadMore(true)
            }else{
                activity.findViewById<SmartRefreshLayout>(R.id.resource_list_refresh_layout).setEnableLoadMore(false)
            }
        }
        // 滑动时关闭弹窗
        if ((activity.popupWindow != null) && (!activity.isFinishing) && activity.popupWindow!!.isShowing) {
            activity.popupWindow!!.dismiss()
        }
        if ((activity.popupWindow1 != null) && (!activity.isFinishing) && activity.popupWindow1!!.isShowing) {
            activity.popupWindow1!!.dismiss()
        }
        if((activity.popupWindow2!=null)&& (!activity.isFinishing) && activity.popupWindow2!!.isShowing){
            activity.popupWindow2!!.dismiss()
        }
    }

}
