/*
 * Click listener that records the click through DataAutoTrackHelper, then dismisses the given
 * ConfirmDialog.
 */
package com.callalio.page.common

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class DialogCloseClickListener(private val dialog: ConfirmDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        dialog.dismiss()
    }
}
