package com.callalio.page.search

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.SubjectBean

internal class SubjectItemClickListener(
        private val subject: SubjectBean,
        private val adapter: SubjectAdapter,
        private val holder: BaseViewHolder,
        private val subjectBean: SubjectBean) : View.OnClickListener {
    override fun onClick(it: View) {
        DataAutoTrackHelper.trackViewOnClick(it)
        val owner = adapter.owner
        // Clear every flag first so only the tapped subject stays marked.
        owner.subjectBeanList.forEach{ dt -> dt.selected = false}
        subject.selected = true
        // A whole-list redraw is needed because the previously selected row changes too.
        adapter.notifyDataSetChanged()
        owner.subjectId = subjectBean.id
    }
}
