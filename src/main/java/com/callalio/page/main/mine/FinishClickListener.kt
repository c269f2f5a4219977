/*
 * Records the click with the tracking helper, then closes the owning AddressManageActivity.
 */
package com.callalio.page.main.mine

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class FinishClickListener(val activity: AddressManageActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.finish()
    }
}
