/*
 * Handles taps on the order list's empty-state buy button. It records the click, then opens the
 * training category screen.
 */
package com.soldatix.training.page.home

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.page.course.TrainingCategoryActivity

/**
 * 立即购买
 */
internal class BuyClickListener(internal val observer: OrderRecordObserver) :
        View.OnClickListener {

    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        // requireContext throws if the observer's fragment is no longer attached to a context.
        TrainingCategoryActivity.start(observer.fragment.requireContext(), "0", 0)
    }
}
