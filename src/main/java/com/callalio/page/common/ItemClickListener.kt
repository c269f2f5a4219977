/*
 * Forwards a tap on one list row to the listener's onItemClick with that row's string;
 * SchoolListView attaches one of these on each row bind.
 */
package com.callalio.page.common

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class ItemClickListener(
        private val item: String,
        private val adapter: BaseQuickAdapter<String, BaseViewHolder>,
        private val holder: BaseViewHolder,
        private val dialog: SchoolListView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        if (dialog.getListener() != null) {
            // The string was captured when the row was bound, so it is the text shown at that
            // time; with no listener set the tap is dropped.
            dialog.getListener()!!.onItemClick(item)
        }
    }

}
