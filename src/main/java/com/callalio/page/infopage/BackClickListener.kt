/*
 * Click handler that records the click with the tracking helper, then finishes the school page.
 */
package com.callalio.page.infopage

import android.view.View

import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class BackClickListener(private val activity: SchoolInfoPageActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.finish()
    }
}
