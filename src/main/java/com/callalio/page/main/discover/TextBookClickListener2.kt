/*
 * Click handler that tracks the click, then has the fragment start the textbook screen. No login
 * check is made before opening it.
 */
package com.callalio.page.main.discover

import android.content.Intent
import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.main.mine.MineTextBookActivity

class TextBookClickListener2(private val fragment: DiscoverMainFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        fragment.startActivity(Intent(fragment.context, MineTextBookActivity::class.java))
    }
}
