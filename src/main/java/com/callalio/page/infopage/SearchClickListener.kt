/*
 * Opens user search for the activity's school, passing its id and name, with a fade transition.
 */
package com.callalio.page.infopage

import android.view.View

import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

internal class SearchClickListener(private val activity: SchoolInfoPageActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // A null schoolInfo returns at once, so no search opens and no transition runs.
        when (activity.schoolInfo) {
            null -> return
            else -> {
                activity.schoolInfo.let {
                    UserSearchActivity.launchBySchoolId(activity,
                            it.schoolId, it.schoolName)
                }

                activity.overridePendingTransition(
                        R.anim.fade_in,
                        R.anim.fade_out
                )
            }
        }
    }
}
