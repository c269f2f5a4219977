/*
 * Opens the search screen when a recommend page view is clicked. It records the click for tracking
 * first, then replaces the usual activity transition with a fade.
 */
package com.callalio.page.main.recommend

import android.content.Intent
import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.page.search.SearchActivity

class RecommendSearchClickListener(private val fragment: RecommendFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)

        fragment.startActivity(Intent(fragment.context, SearchActivity::class.java))
        // Called after startActivity so the fade applies to this launch.
        fragment.activity?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

}
