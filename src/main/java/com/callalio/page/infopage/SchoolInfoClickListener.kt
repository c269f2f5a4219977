/*
 * Runs the info page's share action when the attached view is tapped, after recording the click
 * for autotracking.
 */
package com.callalio.page.infopage

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class SchoolInfoClickListener(private val activity: SchoolInfoPageActivity) : View.OnClickListener {

    override fun onClick(v: View) {

        DataAutoTrackHelper.trackViewOnClick(v)

        activity.shareAction()

    }
}
