/*
 * Set on t_tv_join_more; it records the click, then calls purchaseVip, just like the join
 * listeners.
 */
package com.soldatix.training.page.buy

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class VipJoinMoreClickListener(private val fragment: TrainingVipFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v);
        fragment.purchaseVip();
    }

}
