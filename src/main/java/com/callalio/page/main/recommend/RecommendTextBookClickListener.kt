/*
 * Handles a click on a recommend page by recording it for tracking, then starting
 * MineTextBookActivity from the hosting RecommendFragment with the default activity transition.
 */
package com.callalio.page.main.recommend

import android.content.Intent
import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.main.mine.MineTextBookActivity

class RecommendTextBookClickListener(private val fragment: RecommendFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)

        fragment.startActivity(Intent(fragment.context, MineTextBookActivity::class.java))
    }

}
