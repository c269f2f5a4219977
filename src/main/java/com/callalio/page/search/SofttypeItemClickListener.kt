/*
 * On a tap, the software type becomes the only selected type and its id is stored; the category
 * list is then shown and reloaded, or hidden, depending on hasCategory.
 */
package com.callalio.page.search

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.bean.SofttypeBean

internal class SofttypeItemClickListener(
        private val softType: SofttypeBean,
        private val owner: SearchResourceFragment,
        private val holder: BaseViewHolder) : View.OnClickListener {
    override fun onClick(it: View) {
        DataAutoTrackHelper.trackViewOnClick(it)
        owner.softtypesList.forEach { dt -> dt.selected = false }
        softType.selected = true
        owner.typeAdapter.notifyDataSetChanged()
        owner.softTypeId = softType.softTypeId
        // A category chosen under the previous type no longer applies, so it is reset to 0.
        owner.softCateId = 0
        if (softType.hasCategory) {
            if (owner.popupView != null) {
                owner.popupView!!.findViewById<RecyclerView>(R.id.cate_recycler)?.visibility = View.VISIBLE
            }
            // Reads the softTypeId set just above, together with channelId; the request is made
            // even when popupView is null.
            owner.commonViewModel.getSoftCategories(owner.softTypeId, owner.channelId, true)
        } else {
            if (owner.popupView != null) {
                owner.popupView!!.findViewById<RecyclerView>(R.id.cate_recycler)?.visibility = View.GONE
            }
        }
    }
}
