/*
 * Opens the feedback list screen from the tagged feedback submission screen when the bound view is
 * clicked, after the autotrack helper records the click.
 */
package com.callalio.page.main.feedback

import android.content.Intent
import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class FeedbackListClickListener(private val activity: FeedbackSubmitWithTagsActivity) :
        View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        val intent = Intent(activity, FeedbackListActivity::class.java)
        activity.startActivity(intent)
    }

}
