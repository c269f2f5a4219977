/*
 * Records the click, then runs the dialog's yesCallback before dismissing it, so the callback runs
 * while the dialog is still showing.
 */
package com.callalio.page.main.mine.bean

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class AwardDialogYesListener(private val dialog:AwardDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        dialog.yesCallback()
        dialog.dismiss()
    }
}
