/*
 * Set on the t_vip_join row; records the click for tracking, then calls purchaseVip on the
 * fragment.
 */
package com.soldatix.training.page.buy

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class VipJoinClickListener(private val fragment: TrainingVipFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v);
        fragment.purchaseVip();
    }

}
