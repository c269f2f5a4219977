/*
 * Handles a tap on a subject chip in ResourceListActivity: it clears every subject's selection,
 * marks the tapped one, redraws the adapter and stores the subject's id as mychannelId. The filter
 * value is only recorded here; no request is made.
 */
package com.callalio.page.resource

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.SubjectBean

internal class ResourceSubjectClickListener(private val subject: SubjectBean,
                                            private val adapter: RecyclerView.Adapter<*>,
                                            private val item: BaseViewHolder,
                                            private val subjectBean: SubjectBean,
                                            private val activity: ResourceListActivity) :
        View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        for (bean in activity.subjectsList) {
            bean.isSelected = false
        }
        subject.isSelected = true
        // A full refresh redraws both the old and the new selection.
        adapter.notifyDataSetChanged()
        activity.mychannelId = subjectBean.id
    }
}
