/*
 * Handles the back button: it logs the click, hides the soft keyboard, then finishes the search
 * activity.
 */
package com.soldatix.training.page

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class SearchBackClickListener(
    private val activity: TrainingSearchActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.hideSoftInput()
        activity.finish()
    }
}
