/*
 * Records the click, then opens MineInfoActivity from MineFragment through an explicit intent on
 * the fragment's context, just as MineInfoNavClickListener does.
 */
package com.callalio.page.main.mine

import android.content.Intent
import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class MineInfoOpenClickListener(private val owner: MineFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        val intent = Intent(owner.context, MineInfoActivity::class.java)
        owner.startActivity(intent)
    }
}
