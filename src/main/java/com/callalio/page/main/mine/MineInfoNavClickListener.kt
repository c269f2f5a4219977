/*
 * Tracks the tap, then starts MineInfoActivity from MineFragment with an explicit intent built on
 * the fragment's context.
 */
package com.callalio.page.main.mine

import android.content.Intent
import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class MineInfoNavClickListener(private val fragment: MineFragment) : View.OnClickListener{

    override fun onClick(view: View?) {
        DataAutoTrackHelper.trackViewOnClick(view)
        fragment.startActivity(Intent(fragment.context, MineInfoActivity::class.java))
    }
}
