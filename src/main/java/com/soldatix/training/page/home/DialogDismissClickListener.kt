/*
 * Reports the tapped view to the auto-track helper, then dismisses the given SchoolVipIntroDialog.
 */
package com.soldatix.training.page.home

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class DialogDismissClickListener(private val dialog: SchoolVipIntroDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        dialog.dismiss()
    }
}
