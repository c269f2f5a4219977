/*
 * Click handler on the search screen that records the click and opens MineTextBookActivity, the
 * same screen ResultTextBookClickListener opens.
 */
package com.callalio.page.resource

import android.content.Intent
import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.main.mine.MineTextBookActivity

/** 年级后面的去设置监听 */
class TextBookNavClickListener(private val activity: ResourceSearchActivity): View.OnClickListener {

    override fun onClick(view: View) {
        // autotrace-function：年级后边的去设置
        DataAutoTrackHelper.trackViewOnClick(view)
        activity.startActivity(Intent(activity, MineTextBookActivity::class.java))
    }
}
