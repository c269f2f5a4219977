/*
 * Closes the school search screen when the attached view is tapped, after recording the click for
 * autotracking.
 */
package com.callalio.page.infopage

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class BackClickListener2(private val activity: SchoolSearchActivity) : View.OnClickListener {

    override fun onClick(v: View) {

        DataAutoTrackHelper.trackViewOnClick(v)

        activity.finish()

    }
}
