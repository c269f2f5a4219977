package com.callalio.page.common

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/**
 * Runs owner.resetView() before the reset listener, then hides the dialog and clears showDialog.
 */
class DialogConfirmClickListener(private val owner: FilterDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        owner.resetView()
        owner.filterResetListener?.onReset()
        owner.dialog?.hide()
        owner.showDialog = false
    }
}
