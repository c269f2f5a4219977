/*
 * On dismissal, simulates a tap on the SchoolListDialog's cancel_tv view, so dismissing runs that
 * view's click handler.
 */
package com.callalio.page.common

import android.content.DialogInterface
import android.widget.TextView
import com.soldatix.client.R

internal class CancelOnDismissListener(private val dialogHelper: SchoolListDialog) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        dialogHelper.findViewById<TextView>(R.id.cancel_tv).performClick()
    }
}
