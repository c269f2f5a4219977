/*
 * Click handler that reports the click to the tracking helper and then starts the activity's share
 * action.
 */
package com.callalio.page.main.category

import android.view.View

import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class TopicDetailClickListener(private val activity: CustomTopicDetailActivity) : View.OnClickListener {
    override fun onClick(it: View?) {
        DataAutoTrackHelper.trackViewOnClick(it)
        activity.shareAction()
    }
}
