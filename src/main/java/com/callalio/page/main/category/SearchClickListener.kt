/*
 * Opens SearchActivity when the search icon is tapped, first reporting the click to the tracking
 * helper, then replacing the default transition with a fade, which must follow startActivity.
 */
package com.callalio.page.main.category

import android.content.Intent
import android.view.View

import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.page.search.SearchActivity

class SearchClickListener(
    private val fragment: CategoryFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        fragment.startActivity(Intent(fragment.context, SearchActivity::class.java))
        fragment.activity?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

}
