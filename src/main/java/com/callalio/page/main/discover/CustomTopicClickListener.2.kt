package com.callalio.page.main.discover

import android.content.Intent
import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.main.category.CustomTopicActivity

class CustomTopicClickListener(private val view: View) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // Launches with no extras. The clicked view is only used for tracking.
        view.context.startActivity(Intent(view.context, CustomTopicActivity::class.java))
    }
}
