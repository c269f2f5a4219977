/*
 * Switches the activity to the tab at index 3. The view model's selected tab is updated before the
 * displayed fragment is swapped.
 */
package com.callalio.page.main.mine

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class AssetsClickListener(private val activity: MineAssetsActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        DataAutoTrackHelper.trackViewOnClick(view)
        activity.viewModel.selectTab(3)
        activity.switchFragment(3)
    }

}
