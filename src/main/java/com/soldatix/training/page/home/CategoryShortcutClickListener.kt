/*
 * Click handler for a category shortcut: it logs the click, blocks further taps on the held view
 * for two seconds, then opens the category through the adapter reached via lambda.
 */
package com.soldatix.training.page.home

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.bean.TrainingCategoryBean

//首页导航跳转
internal class CategoryShortcutClickListener(private val category: TrainingCategoryBean,
                                            private val view: View?,
                                            private val lambda: ShortcutCategoryAdapter,
                                            private val clickedCategory: TrainingCategoryBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        //防止重复点击，2秒后恢复
        view?.let {
            // Locking on the view serialises the disable-and-schedule pair for that view.
            synchronized(it) {
                it.isClickable = false
                // CategoryClickEnabler runs on the view's message queue after 2000 ms and sets
                // clickable back to true.
                it.postDelayed(CategoryClickEnabler(it), 2000L)
            }
        }
        // The held view must be non-null here because view!! throws otherwise; the id is passed
        // with 0 as the last argument.
        lambda.adapter.openCategory(view!!.context, category.id, 0)
    }
}
