/*
 * Logs the tap and opens KaoContentsActivity with the held view's context, always passing the
 * value 4.
 */
package com.callalio.page.main.discover

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.main.discover.exam.KaoContentsActivity

internal class KaoContentsClickListener(private val view: View) : View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        KaoContentsActivity.start(view.context, 4)
    }

}
