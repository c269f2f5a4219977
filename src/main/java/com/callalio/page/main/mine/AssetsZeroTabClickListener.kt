/*
 * Records the click, then marks tab 0 selected in the view model before switching the activity to
 * fragment 0.
 */
package com.callalio.page.main.mine

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class AssetsZeroTabClickListener(private val activity: MineAssetsActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.viewModel.selectTab(0)
        activity.switchFragment(0)
    }
}
