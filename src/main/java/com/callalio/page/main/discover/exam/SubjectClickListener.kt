/*
 * Tracks a click on a subject. When the subject's paperId is non-zero, it starts ResourceActivity
 * with that paperId and 0, using the adapter's context.
 */
package com.callalio.page.main.discover.exam

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.Subjects
import com.callalio.page.resource.ResourceActivity

internal class SubjectClickListener(private val subject: Subjects, private val adapter: KaoExamSubjectAdapter, private val holder: BaseViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // A zero paperId means the click is only tracked and nothing opens.
        if (subject.paperId != 0) {
            subject.paperId
            ResourceActivity.start(adapter.adapterContext, subject.paperId, 0)
        }
    }

}
