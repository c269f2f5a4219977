/*
 * Asks for confirmation before clearing the search history, and logs the click through the
 * tracking helper.
 */
package com.soldatix.training.page

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.base.ZxxkApplication
import com.callalio.page.common.ConfirmDialog
import com.callalio.util.CacheUtils

internal class ClearHistoryClickListener(
    private val activity: TrainingSearchActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // The clearing steps live in the lambda held by ConfirmDialog, not in the click itself.
        // The in-memory list is emptied before the adapter is notified, so the list redraws with
        // no rows. The cached copy is then overwritten too.
        ConfirmDialog("是否清空搜索记录") {
            ZxxkApplication.searchHistory.clear()
            activity.historyAdapter.notifyDataSetChanged()
            activity.renderKeywordArea()
            CacheUtils.putString("t_history_keywords_json", "")
        }.show(activity.supportFragmentManager, "")
    }
}
