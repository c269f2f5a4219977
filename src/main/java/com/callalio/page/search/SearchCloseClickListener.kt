/*
 * Closes SearchResultActivity on tap, calling its release before finishing and replacing the exit
 * transition with fade animations.
 */
package com.callalio.page.search

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

internal class SearchCloseClickListener(val activity: SearchResultActivity) : View.OnClickListener {
    override fun onClick(it: View) {
        DataAutoTrackHelper.trackViewOnClick(it)
        activity.release()
        activity.finish()
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }
}
