/*
 * Makes the tapped subject the only selected one in the fragment's subject list and stores an id
 * as subjectId.
 */
package com.callalio.page.search

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.SubjectBean

internal class SubjectItemClickListener(
        private val subject: SubjectBean,
        private val owner: SearchResourceFragment,
        private val holder: BaseViewHolder,
        private val subjectBean: SubjectBean) : View.OnClickListener {
    override fun onClick(it: View) {
        DataAutoTrackHelper.trackViewOnClick(it)
        // Clearing every flag first keeps at most one subject selected before the adapter redraws.
        owner.subjectsList.forEach{ dt -> dt.selected = false}
        subject.selected = true
        owner.subjectAdapter.notifyDataSetChanged()
        owner.subjectId = subjectBean.id
    }
}
