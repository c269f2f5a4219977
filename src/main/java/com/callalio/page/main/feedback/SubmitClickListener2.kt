/*
 * Validates and sends the tagged feedback form. It collects the names of selected tags from all
 * three tag lists into the activity's submitTags and requires at least one tag and a description
 * of ten or more characters. It then builds a type string and sends a FeedbackSubmitBody with the
 * uploaded image paths to the view model. The result comes back through SubmitResultObserver2.
 */
package com.callalio.page.main.feedback

import android.view.View
import android.widget.EditText
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.bean.FeedbackSubmitBody
import com.callalio.util.showToast

internal class SubmitClickListener2(private val activity: FeedbackSubmitWithTagsActivity) :
        View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        val submitString = activity.findViewById<EditText>(R.id.feedback_desc_ET).text.toString()
        for (firstTag in activity.tagsFirstBean) {
            if (firstTag.selected) activity.submitTags.add(firstTag.name)
        }
        for (secondTag in activity.tagsSecondBean) {
            if (secondTag.selected) activity.submitTags.add(secondTag.name)
        }
        for (thirdTag in activity.tagsThirdBean) {
            if (thirdTag.selected) activity.submitTags.add(thirdTag.name)
        }
        // With no selected tag in any list, it returns with a toast before the description check
        // runs.
        if (activity.submitTags.isEmpty() || activity.submitTags.size == 0) {
            activity.showToast("请选择问题标签")
            return
        }
        if (activity.findViewById<EditText>(R.id.feedback_desc_ET).length() < 10) {
            activity.showToast("请输入多个于10个字的问题描述")
            return
        }
        // A nonzero resourseId takes precedence: 42 gives a fixed category prefix followed by #42.
        // Otherwise the type is sent alone when subType is null, or as type>subType.
        val type = if (activity.resourseId != 0) {
            "内容使用异常>资料 #${activity.resourseId}"
        } else if (activity.subType == null) {
            "${activity.type}"
        } else {
            "${activity.type}>${activity.subType}"
        }
        // Drops a trailing add-photo tile from the displayed list. The body itself uses
        // imageOssList, not imageList.
        if (activity.imageList.lastOrNull() == "R.drawable.icon_add_photo") {
            activity.imageList.removeAt(activity.imageList.size - 1)
        }
        val body = FeedbackSubmitBody(submitString, activity.imageOssList, activity.submitTags, type)
        activity.commonViewModel.submitFeedback(body)
    }
}
