/*
 * Checks the feedback form of FeedbackSubmitActivity, then passes content, uploaded image paths,
 * tags and a type string to commonViewModel.submitFeedback.
 */
package com.callalio.page.main.feedback

import android.view.View
import android.widget.EditText

import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.bean.FeedbackSubmitBody
import com.callalio.util.showToast

class SubmitClickListener(val activity: FeedbackSubmitActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // Text under 10 characters stops here with a toast, before any list is changed.
        if (activity.findViewById<EditText>(R.id.feedback_content_ET).length() < 10) {
            activity.showToast("请输入多个于10个字的问题描述")
            return
        }
        val content = activity.findViewById<EditText>(R.id.feedback_content_ET).text.toString()
        // Drops the trailing add-photo marker entry that UploadResultObserver appends when there
        // are fewer than three images.
        if (activity.imageList.lastOrNull() == "R.drawable.icon_add_photo") {
            activity.imageList.removeAt(activity.imageList.size - 1)
        }

        // Without a sub-type the type is used alone; with one they are joined by '>', e.g. type A
        // and subType B give "A>B".
        var type = if (activity.subType == null) {
            activity.type as String
        } else {
            "${activity.type}>${activity.subType}"
        }

        val body = FeedbackSubmitBody(content, activity.imageOssList, activity.tags, type)
        activity.commonViewModel.submitFeedback(body)
    }
}
