/*
 * Click handler for the header's view-all control: it opens the category page through the adapter
 * and blocks repeat taps for two seconds.
 */
package com.soldatix.training.page.home

import android.view.View
import android.widget.LinearLayout
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.soldatix.training.bean.HomeItemData
import com.callalio.util.CommonUtils

class HeaderViewAllClickListener(
    private val headerView: View,
    private val itemView: View,
    private val item: HomeItemData,
    private val adapter: TrainingLearningAdapter,
    private val footerView: View
) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        CommonUtils.run {
            headerView.findViewById<LinearLayout>(R.id.t_learning_header_view_all)?.run {
                synchronized(this) {
                    // Clicks are disabled and a ClickableRestoreTask restores them 2000 ms later;
                    // if the header lacks t_learning_header_view_all, this guard is skipped but
                    // the category still opens.
                    isClickable = false
                    postDelayed(ClickableRestoreTask(this), 2000)
                }
            }

            adapter.openCategory(itemView.context, "0", 0)
        }
    }
}
