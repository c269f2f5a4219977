/*
 * Opens the member center screen from the bonus activity on each click, using an explicit intent
 * with the activity as context.
 */
package com.callalio.page.main.mine

import android.content.Intent
import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class MemberCenterClickListener(private val activity: MineBonusActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        DataAutoTrackHelper.trackViewOnClick(view)
        activity.startActivity(Intent(activity, MemberCenterActivity::class.java))
    }

}
