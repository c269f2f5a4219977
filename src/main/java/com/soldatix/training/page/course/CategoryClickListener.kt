/*
 * Handles a click by passing the view to DataAutoTrackHelper.trackViewOnClick, then asking
 * TrainingCategoryActivity to dismiss its popup.
 */
package com.soldatix.training.page.course

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class CategoryClickListener(private val activity: TrainingCategoryActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        activity.dismissPopup()
    }
}
