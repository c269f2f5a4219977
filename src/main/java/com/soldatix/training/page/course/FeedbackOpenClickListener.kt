/*
 * Opens FeedbackTypeFirstActivity from the reading activity with an explicit intent that carries
 * no extras; the clicked view is not read.
 */
package com.soldatix.training.page.course

import android.content.Intent
import android.view.View
import com.callalio.page.main.feedback.FeedbackTypeFirstActivity

class FeedbackOpenClickListener(private val activity: TrainingResourceReadActivity) : View.OnClickListener {
    override fun onClick(p0: View?) {
        val intent = Intent(activity, FeedbackTypeFirstActivity::class.java)
        activity.startActivity(intent)
    }
}
