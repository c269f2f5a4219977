/*
 * Records the click with the tracking helper, then closes the given AwardDialog without running
 * its yesCallback.
 */
package com.callalio.page.main.mine.bean

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class AwardDialogNoListener(private val dialog: AwardDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        dialog.dismiss()
    }
}
