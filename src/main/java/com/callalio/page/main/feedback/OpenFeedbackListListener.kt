/*
 * Opens FeedbackListActivity from the submit screen when clicked, after reporting the click to the
 * tracking helper; no extras are passed.
 */
package com.callalio.page.main.feedback

import android.content.Intent
import android.view.View

import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class OpenFeedbackListListener(private val activity: FeedbackSubmitActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        val intent = Intent(activity, FeedbackListActivity::class.java)
        activity.startActivity(intent)
    }
}
