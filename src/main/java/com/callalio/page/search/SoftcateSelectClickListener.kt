/*
 * Applies a resource category choice. It clears every category's selected flag, marks the clicked
 * one and refreshes the category adapter. It then stores the softCateId in the fragment and runs
 * the search again with the current keyword, so the results follow the new filter.
 */
package com.callalio.page.search

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.SoftcateBean

internal class SoftcateSelectClickListener(
    private val softcate: SoftcateBean,
    private val fragment: SearchResourceFragment,
    private val holder: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        for (cate in fragment.softcatesList) {
            cate.isSelected = false
        }
        softcate.isSelected = true
        fragment.cateAdapter.notifyDataSetChanged()
        fragment.softCateId = softcate.softCateId
        fragment.search(fragment.keyword)
    }
}
