/*
 * Search click handler for the contents screen that logs the tap and opens SearchActivity.
 */
package com.callalio.page.main.discover.exam

import android.content.Intent
import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.search.SearchActivity

internal class KaoContentsSearchClickListener constructor(private val activity: KaoContentsActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)

        val intent = Intent(activity, SearchActivity::class.java)
        // The activity's getSearchType() result travels under the "search_type" extra key, which
        // the receiving screen must read by that same name.
        intent.putExtra("search_type", activity.getSearchType())
        activity.startActivity(intent)
    }
}
