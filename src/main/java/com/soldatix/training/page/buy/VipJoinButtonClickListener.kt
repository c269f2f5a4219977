/*
 * Reports the click to the auto-track helper, then calls purchaseVip, the same as the other two
 * listeners.
 */
package com.soldatix.training.page.buy

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class VipJoinButtonClickListener(private val fragment: TrainingVipFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v);
        fragment.purchaseVip();
    }

}
