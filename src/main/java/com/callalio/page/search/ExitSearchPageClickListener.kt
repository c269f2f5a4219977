/*
 * Closes SearchActivity on click. It hides the keyboard before finishing, then swaps the default
 * exit animation for a fade, which Android requires to be set right after finish().
 */
package com.callalio.page.search

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

internal class ExitSearchPageClickListener(val activity: SearchActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.hideSoftInput()
        activity.finish()
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

}
