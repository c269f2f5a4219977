/*
 * Negative-button handler for the disagreement dialog. It logs the click, closes the dialog and
 * finishes GuideActivity; consent was already cleared by the click listener.
 */
package com.callalio.page.main

import android.content.DialogInterface
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class GuideDisagreeDialogListener(activity: GuideActivity) : DialogInterface.OnClickListener {
    private val activity: GuideActivity = activity
    override fun onClick(dialog: DialogInterface, which: Int) {
        DataAutoTrackHelper.trackViewOnClick(dialog, which)
        // 点击不同意的直接关闭软件
        dialog.dismiss()
        activity.finish()
    }
}
