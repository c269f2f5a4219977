package com.callalio.page.search

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.bean.SofttypeBean

internal class SofttypeItemClickListener(
        private val softType: SofttypeBean,
        private val adapter: SofttypeAdapter,
        private val holder: BaseViewHolder) : View.OnClickListener {
    override fun onClick(it: View) {
        DataAutoTrackHelper.trackViewOnClick(it)
        val owner = adapter.owner
        // Single selection: every flag is cleared before the tapped type is marked.
        owner.softTypeList.forEach { dt -> dt.selected = false }
        softType.selected = true
        adapter.notifyDataSetChanged()
        owner.softTypeId = softType.softTypeId
        // The previous category no longer applies to a new soft type.
        owner.categoryId = 0
        // Only types with categories show the category list and reload it for the current subject
        // and type.
        if (softType.hasCategory) {
            if (owner.rootView != null) {
                owner.rootView!!.findViewById<RecyclerView>(R.id.cate_recycler)?.visibility = View.VISIBLE
            }
            owner.commonViewModel.loadCategories(owner.subjectId, owner.softTypeId, true)
        } else {
            if (owner.rootView != null) {
                owner.rootView!!.findViewById<RecyclerView>(R.id.cate_recycler)?.visibility = View.GONE
            }
        }
    }
}
