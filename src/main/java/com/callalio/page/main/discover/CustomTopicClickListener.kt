/*
 * Click listener that records the click with the autotrack helper, then opens CustomTopicActivity
 * through the host view's context.
 */
package com.callalio.page.main.discover

import android.content.Intent
import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.main.category.CustomTopicActivity

internal class CustomTopicClickListener(private val hostView: View) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // The host view's context is used instead of v, so navigation does not depend on the
        // clicked view argument.
        hostView.context.startActivity(Intent(hostView.context, CustomTopicActivity::class.java))
    }
}
