/*
 * Turns the subject response into popup entries on the feature list screen. It marks the matching
 * subject, records it as selectedSubjectId, and shows its name in the subject label.
 */
package com.callalio.page.setresource

import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.PopWindowSelectBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SubjectBean

internal class SubjectObserver(private val activity: FeatureListActivity) : Observer<RetrofitBaseBean<List<SubjectBean>>> {
    override fun onChanged(t: RetrofitBaseBean<List<SubjectBean>>) {
        if (t.isSuccess) {
            val data = t.data ?: return
            data.forEach {
                val info = PopWindowSelectBean(it.name, it.id)
                    // A non-blank channelId takes priority over subjectId. For example, channelId
                    // "5" selects id 5 whatever subjectId holds. Unlike the type observers,
                    // selected is assigned for every entry.
                    info.selected =
                        if (!activity.channelId.isNullOrBlank()) info.id == activity.channelId?.toInt() else info.id == activity.subjectId
                if (info.selected) {
                    activity.selectedSubjectId = info.id
                    activity.findViewById<TextView>(R.id.subject_TV).text = info.name
                    // Id 0 shows the default label 学科 instead of the subject name.
                    if (info.id == 0) {
                        activity.findViewById<TextView>(R.id.subject_TV).text = "学科"
                    }
                }
                activity.subjectsList.add(info)
            }
            // No first-entry default is set here, so with no match nothing is selected.
            activity.notifyScreenTextChange()
        }
    }
}
