/*
 * Hides SearchActivity's soft keyboard when the view is clicked, after first reporting the click
 * for tracking.
 */
package com.callalio.page.search

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class KeyboardHideClickListener(val activity: SearchActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.hideSoftInput()
    }

}
