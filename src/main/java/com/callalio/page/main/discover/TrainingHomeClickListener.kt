/*
 * Logs the tap and opens the training home screen with an explicit intent built from the held
 * view's context.
 */
package com.callalio.page.main.discover

import android.content.Intent
import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.page.home.TrainingHomeActivity

internal class TrainingHomeClickListener(private val view: View) : View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        val trainingIntent = Intent(view.context, TrainingHomeActivity::class.java)
        view.context.startActivity(trainingIntent)
    }

}
