/*
 * Records the click with the auto-track helper, then dismisses the held SchoolVipIntroDialog.
 */
package com.soldatix.training.page.home

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class DialogCloseClickListener(private val dialog: SchoolVipIntroDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        dialog.dismiss()
    }
}
