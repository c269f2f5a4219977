/*
 * CountdownRunnable and RetryClickListener pass control back and forth through the activity's
 * handler, its countdownSeconds field and the retry label.
 */
package com.callalio.page.login

import android.widget.TextView
import com.soldatix.client.R

/**
 * Counts the resend delay down once per second and re-enables the retry button at zero.
 */
class CountdownRunnable internal constructor(internal val activity: CheckVcodeActivity) : Runnable {

    /**
     * Each run decrements first and then shows the value. Starting from 60, the label reads 59, 58
     * and so on, and the run that reaches 0 drops the number.
     */
    override fun run() {
        --activity.countdownSeconds
        activity.findViewById<TextView>(R.id.check_vcode_retry).text = "重新发送" + "(" + activity.countdownSeconds + ")"
        if (activity.countdownSeconds > 0) {
            // The same instance is posted again one second later, so only countdownSeconds carries
            // state between runs.
            activity.handler.postDelayed(this, 1000)
        } else if (activity.countdownSeconds <= 0) {
            activity.findViewById<TextView>(R.id.check_vcode_retry).text = "重新发送"
            activity.findViewById<TextView>(R.id.check_vcode_retry).setTextColor(activity
                    .resources.getColor(R.color.c_ff6b00))
            // The new RetryClickListener keeps this runnable so it can reach the activity.
            activity.findViewById<TextView>(R.id.check_vcode_retry).setOnClickListener(
                    RetryClickListener(this))
        }
    }
}
