/*
 * Acts like CategoryClickListener: it reports the click to DataAutoTrackHelper.trackViewOnClick,
 * then dismisses the activity's popup.
 */
package com.soldatix.training.page.course

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class CategoryReloadClickListener(private val activity: TrainingCategoryActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        activity.dismissPopup()
    }
}
