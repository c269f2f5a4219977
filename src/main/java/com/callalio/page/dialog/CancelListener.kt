/*
 * Records the click with the tracking helper, then closes the share dialog without invoking
 * shareCallback.
 */
package com.callalio.page.dialog

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class CancelListener(private val shareDialog: ShareDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        shareDialog.dismiss()
    }
}
