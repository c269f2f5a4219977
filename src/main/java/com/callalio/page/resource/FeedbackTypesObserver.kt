/*
 * Handles the feedback-type list loaded for ResourceActivity. It appends the types to the
 * activity's typeList, which is not cleared first, and opens FeedbackSubmitWithTagsActivity with
 * the resource id.
 */
package com.callalio.page.resource

import android.content.Intent
import androidx.lifecycle.Observer
import com.callalio.bean.FeedbackTypeBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.page.main.feedback.FeedbackSubmitWithTagsActivity
import java.io.Serializable

class FeedbackTypesObserver(private val activity: ResourceActivity) : Observer<RetrofitBaseBean<List<FeedbackTypeBean>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<FeedbackTypeBean>>) {
        if (bean.isSuccess) {
            bean.data?.run {
                activity.typeList.addAll(this)
                Intent(activity, FeedbackSubmitWithTagsActivity::class.java).apply {
                    putExtra("resourseId", activity.softId)
                    activity.typeList.forEach {
                        // Every type with tags writes the same extra key, so the intent carries
                        // only the tags of the last such entry in typeList.
                        if (it?.tags != null) putExtra("tags", it?.tags as Serializable)
                    }
                    activity.startActivity(this)
                }
            }
        }
    }
}
