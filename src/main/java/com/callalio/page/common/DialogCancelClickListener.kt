package com.callalio.page.common

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/**
 * Notifies the confirm listener, then hides the dialog and clears showDialog.
 */
class DialogCancelClickListener(private val owner: FilterDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        owner.filterConfirmListener?.onConfirm()
        owner.dialog?.hide()
        owner.showDialog = false
    }
}
