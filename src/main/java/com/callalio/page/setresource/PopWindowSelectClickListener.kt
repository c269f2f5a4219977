/*
 * Implements single-choice selection in the subject popup. It clears every entry in the activity's
 * subjectsList, marks the clicked bean and redraws the adapter. When the item's id differs from
 * the current selection, it stores the id and resets paging to page 1.
 */
package com.callalio.page.setresource

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.PopWindowSelectBean

internal class PopWindowSelectClickListener(private val clickedBean:PopWindowSelectBean,private val adapter:SubjectScreenAdapter,private val holder:BaseViewHolder,private val item:PopWindowSelectBean):View.OnClickListener{
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        (adapter.activity.subjectsList as List<PopWindowSelectBean>).forEach {
            it.selected = false
        }
        clickedBean.selected = true
        adapter.notifyDataSetChanged()
        // Choosing the subject that is already selected keeps pageIndex as it is; no load is
        // started here in either case.
        if (adapter.activity.selectedSubjectId != item.id) {
            adapter.activity.selectedSubjectId = item.id
            adapter.activity.pageIndex = 1
        }
    }
}
