/*
 * Handles the cancel tap by recording the click and calling the listener's onCancel when one is
 * registered.
 */
package com.callalio.page.common

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class CancelClickListener(private val dialog: SchoolListView) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        if (dialog.getListener() != null) {
            dialog.getListener()!!.onCancel()
        }
        // This runs even without a listener, and the emptied text makes SearchTextWatcher hide the
        // clear icon.
        dialog.resetSearchField()
    }

}
