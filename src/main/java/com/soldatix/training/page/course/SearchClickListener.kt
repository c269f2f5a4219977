/*
 * Opens the training search screen from the category page and hands it the application-wide preset
 * search keywords, after reporting the tap to auto-tracking.
 */
package com.soldatix.training.page.course

import android.view.View

import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.page.TrainingSearchActivity
import com.callalio.base.ZxxkApplication

class SearchClickListener(
        private val activity: TrainingCategoryActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        TrainingSearchActivity.start(activity, ZxxkApplication.presetSearchKeywords)
    }
}
