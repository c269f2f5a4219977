/*
 * Reports the tap to the auto-track helper, then opens the textbook setting screen with the
 * fragment's context; a detached fragment has no context and opens nothing.
 */
package com.callalio.page.main.discover

import android.view.View
import com.callalio.page.main.mine.MineTextBookActivity
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/** The textbook title opens the textbook setting. */
internal class MineTextBookClickListener(private val fragment: DiscoverFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        val context = fragment.context ?: return
        MineTextBookActivity.start(context)
    }
}
