/*
 * Enables the activity's cancel button only while the watched checkbox is checked, after reporting
 * each change to the tracking helper.
 */
package com.callalio.page.main.mine

import android.widget.CompoundButton
import android.widget.TextView
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

class AccountCancelCheckListener internal constructor(private val activity: AccountCancelActivity): CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        DataAutoTrackHelper.trackCompoundButtonChange(buttonView, isChecked)
        // The button is looked up on every change rather than kept.
        val cancelBtn = activity.findViewById<TextView>(R.id.cancel_btn)
        cancelBtn.isEnabled = isChecked
    }
}
