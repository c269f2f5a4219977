/*
 * Click handler that tracks the click, then starts the training home screen from the context of
 * the view given at construction.
 */
package com.callalio.page.main.discover

import android.content.Intent
import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.page.home.TrainingHomeActivity

class TrainingHomeClickListener2(private val view: View) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        val trainingIntent = Intent(view.context, TrainingHomeActivity::class.java)
        view.context.startActivity(trainingIntent)
    }
}
