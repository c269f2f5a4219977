/*
 * Records the click, then opens FeedbackListActivity from the feedback subtype screen.
 */
package com.callalio.page.main.feedback

import android.content.Intent
import android.view.View

import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class SubOpenFeedbackListClickListener(val activity: FeedbackTypeSubActivity) :
    View.OnClickListener {

    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        // Inside run, this is the activity, so it supplies the Intent context and calls
        // startActivity.
        activity.run {
            Intent(this, FeedbackListActivity::class.java).also {
                startActivity(it)
            }
        }
    }

}
