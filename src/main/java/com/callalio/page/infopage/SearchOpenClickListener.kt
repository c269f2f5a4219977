/*
 * Opens the search screen when the search bar is tapped, after reporting the click to tracking.
 */
package com.callalio.page.infopage

import android.content.Intent
import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.page.search.SearchActivity

/**
 * 搜索栏点击
 */
internal class SearchOpenClickListener(private val activity: UserSearchActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        activity.startActivity(Intent(activity, SearchActivity::class.java))
        // This is called right after startActivity so that the fade animation replaces the default
        // transition.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }
}
