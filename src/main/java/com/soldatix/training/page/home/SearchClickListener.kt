/*
 * Single shared click listener that records the click with the tracking helper and then opens the
 * training search screen.
 */
package com.soldatix.training.page.home

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.page.TrainingSearchActivity
import com.callalio.base.ZxxkApplication

/**
 * Handles search button click
 */
internal object SearchClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        // Passes the application's preset search keywords together with the clicked view's
        // context.
        TrainingSearchActivity.start(view.context, ZxxkApplication.presetSearchKeywords)
    }
}
