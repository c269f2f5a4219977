/*
 * Opens SearchActivity from PaperHomeActivity with search_type set to 1. It tracks the click first
 * and replaces the default transition with a fade.
 */
package com.callalio.page.main.discover.exam

import android.content.Intent
import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.page.search.SearchActivity

internal class SearchClickListener(private val activity: PaperHomeActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        //打开搜索页
        val context = v!!.context
        val intent = Intent(context, SearchActivity::class.java)
        intent.putExtra("search_type", 1)
        activity.startActivity(intent)
        // This is called right after startActivity so the fade animations apply to that launch.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }
}
