/*
 * Click handler that reports the click to auto-tracking, then has the organization page activity
 * load its album list.
 */
package com.callalio.page.infopage

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class OrgInfoPageClickListener(
    private val activity: OrgInfoPageActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.loadOrgAlbumList()
    }
}
