/*
 * Runs a search with the search box's current text when tapped, after reporting the click to
 * tracking.
 */
package com.callalio.page.infopage

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/**
 * 搜索点击监听
 */
internal class UserSearchClickListener(private val activity: UserSearchActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        activity.search(activity.findViewById<android.widget.EditText>(com.soldatix.client.R.id.search_search_box).text.toString(), true)
    }
}
