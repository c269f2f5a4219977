package com.callalio.page.main.discover

import android.view.View
import com.callalio.page.search.SearchActivity
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/** Opens the search screen from the feed's search box, with the keyword it hints. */
internal class SearchClickListener(private val fragment: DiscoverFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        val context = fragment.context ?: return
        SearchActivity.start(context, fragment.searchText)
    }
}
