/*
 * Asks for confirmation before wiping the search history; only when the user confirms does it
 * empty the shared in-memory history, refresh the history list and blank the cached copy.
 */
package com.callalio.page.search

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.base.ZxxkApplication
import com.callalio.page.common.ConfirmDialog
import com.callalio.util.CacheUtils

internal class ClearHistoryClickListener(private val activity: SearchActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        val dialog = ConfirmDialog("是否清空搜索记录") {
            ZxxkApplication.searchHistory.clear()
            activity.historyAdapter.notifyDataSetChanged()
            // Blanking the cached JSON keeps the stored copy in step with the emptied in-memory
            // list.
            CacheUtils.putString("history_keywords_json", "")
        }
        dialog.show(activity.supportFragmentManager, "")
    }

}
