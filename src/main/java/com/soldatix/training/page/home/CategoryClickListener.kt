/*
 * Opens a training category when a footer category item is tapped. It first records the click and
 * makes the given view unclickable for two seconds, so repeat taps in that window are ignored.
 */
package com.soldatix.training.page.home

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.bean.TrainingCategoryBean

/**
 * 栏目点击跳转
 */
internal class CategoryClickListener(internal val category: TrainingCategoryBean, internal val view: View,
                                     internal val listener: FooterCategoryAdapter,
                                     internal val bean: TrainingCategoryBean) : View.OnClickListener {

    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // 防止重复点击：2秒内禁用点击
        synchronized(view) {
            view.isClickable = false
            // After 2000 ms, EnableClickRunnable3 runs on the view's message queue and makes the
            // view clickable again.
            view.postDelayed(EnableClickRunnable3(view), 2000L)
        }
        listener.adapter.openCategory(view.context, category.id, 0)
    }
}
