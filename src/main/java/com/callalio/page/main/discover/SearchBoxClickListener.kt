package com.callalio.page.main.discover

import android.view.View
import com.callalio.page.search.SearchActivity
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/**
 * Opens the search screen from the home search box, with the keyword the box currently hints.
 */
internal class SearchBoxClickListener(private val fragment: DiscoverMainFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // A detached fragment has no context and opens nothing.
        val context = fragment.context ?: return
        SearchActivity.start(context, fragment.keyword)
    }
}
