/*
 * Leaves UserSearchActivity from its back control, hiding the soft keyboard before finishing.
 */
package com.callalio.page.infopage

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

internal class UserSearchBackListener(private val activity: UserSearchActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        activity.hideSoftInput()
        activity.finish()
        // The transition is set right after finish so that the fade applies to this exit.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }
}
