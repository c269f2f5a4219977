/*
 * Binds one browsing-history record into a row for a nested list. Each bind fills the title and a
 * clock-time label from the record, then sets the row's spacing from its position in the backing
 * list. It also sets a click handler that opens a resource screen. The same list passed to the
 * constructor is used for both display and position lookups, so the first and last rows get the
 * extra end spacing.
 */
package com.callalio.page.main.mine.history

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.base.ZxxkApplication
import com.callalio.bean.HistoryResult
import com.callalio.page.resource.ResourceActivity
import com.callalio.page.resource.ResourceVideoActivity

class DocHistoryAdapter(val list: List<HistoryResult>) :
        BaseQuickAdapter<HistoryResult, BaseViewHolder>(R.layout.item_doc_history, list) {

    override fun convert(helper: BaseViewHolder, item: HistoryResult?) {

        helper.apply {
            if (item == null) {
                return
            }

            // The title and time are set on every bind because rows are recycled and must not keep
            // values from an earlier record.
            itemView.findViewById<TextView>(R.id.tv_title).text = item.resource.title
            // Keeps characters 11 up to three before the end. For a 19-character "yyyy-MM-dd
            // HH:mm:ss" value that is "HH:mm". Strings shorter than 14 characters make substring
            // throw.
            itemView.findViewById<TextView>(R.id.tv_time).text = item.createTime.substring(11, item.createTime.length - 3)
            // Only history type 1 gets a fixed text suffix after the time; other types show the
            // time alone.
            if (item.historyType == 1)
                itemView.findViewById<TextView>(R.id.tv_time).text = (itemView.findViewById<TextView>(R.id.tv_time).text.toString() + " 浏览了")

            // The position comes from indexOf, which matches by equals and returns the first hit,
            // so an equal duplicate later in the list is not treated as first. Both branches
            // assign a margin because recycled views keep their old layout params. For example, at
            // density 3 the 7dp margin is 3 × 7 + 0.5 = 21.5, which truncates to 21px.
            if (list.indexOf(item) == 0) {
                (itemView.findViewById<View>(R.id.view_start).layoutParams as LinearLayout.LayoutParams).apply {
                    // 7dp converted to px
                    topMargin = (ZxxkApplication.instance.resources.displayMetrics.density * 7f + 0.5f).toInt()
                    itemView.findViewById<View>(R.id.view_start).layoutParams = this
                }
            } else {
                (itemView.findViewById<View>(R.id.view_start).layoutParams as LinearLayout.LayoutParams).apply {
                    topMargin = 0
                    itemView.findViewById<View>(R.id.view_start).layoutParams = this
                }
            }
            // The last row gets a bottom margin and a hidden divider. INVISIBLE still reserves the
            // divider's space, so row heights stay equal.
            if (list.indexOf(item) == list.size - 1) {
                (itemView.findViewById<View>(R.id.view_end).layoutParams as LinearLayout.LayoutParams).apply {
                    // 7dp converted to px
                    bottomMargin = (ZxxkApplication.instance.resources.displayMetrics.density * 7f + 0.5f).toInt()
                    itemView.findViewById<View>(R.id.view_end).layoutParams = this
                }
                itemView.findViewById<View>(R.id.view_divider).visibility = View.INVISIBLE
            } else {
                (itemView.findViewById<View>(R.id.view_end).layoutParams as LinearLayout.LayoutParams).apply {
                    bottomMargin = 0
                    itemView.findViewById<View>(R.id.view_end).layoutParams = this
                }
                itemView.findViewById<View>(R.id.view_divider).visibility = View.VISIBLE
            }
            // Only resourceType 1 reacts to a tap, by opening the video screen for media and the
            // document screen otherwise. Other types are still tracked but open nothing.
            itemView.setOnClickListener { view ->
                DataAutoTrackHelper.trackViewOnClick(view)
                if (item.resourceType == 1) {
                    val resource = item.resource
                    if (resource.isMedia) {
                        ResourceVideoActivity.start(mContext, resource.documentId, resource.stageId)
                    } else {
                        ResourceActivity.start(mContext, resource.documentId, resource.stageId)
                    }
                }
            }
        }

    }

}
