/*
 * Send-code button handler for AssetsExchangeFragment: it sends a code once, then shows a
 * countdown on the button in a coroutine and restores the label and limit when the count reaches
 * zero.
 */
package com.callalio.page.main.mine

import android.view.View
import android.widget.TextView
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SendCodeClickListener(private val fragment: AssetsExchangeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // hasSendCode blocks repeat sends while a countdown runs.
        if (!fragment.hasSendCode) {
            fragment.sendCode()
            val button: TextView = fragment.requireView().findViewById(R.id.send_code_btn)
            button.text = fragment.currentLimit.toString()
            fragment.hasSendCode = true
            // The fragment itself is the coroutine scope of the countdown
            fragment.launch(Dispatchers.Main) {
                // For example, with currentLimit 3 the button shows 3, then 2, 1 and 0 one second
                // apart, and then the label is reset.
                if (fragment.currentLimit > 0) {
                    delay(1000)
                    while (true) {
                        fragment.currentLimit = fragment.currentLimit - 1
                        val btn: TextView = fragment.requireView().findViewById(R.id.send_code_btn)
                        btn.text = fragment.currentLimit.toString()
                        if (fragment.currentLimit <= 0) {
                            break
                        }
                        delay(1000)
                    }
                }
                // Restoring from sendCodeLimit lets the next press start a full countdown.
                fragment.currentLimit = fragment.sendCodeLimit
                val btn: TextView = fragment.requireView().findViewById(R.id.send_code_btn)
                btn.text = "发送验证码"
                fragment.hasSendCode = false
            }
        }
    }
}
