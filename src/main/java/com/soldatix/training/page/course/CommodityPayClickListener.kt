/*
 * Logs the click and, like CommodityBuyClickListener, passes the commodity list to buyMember on
 * the hosting course activity. A missing or different host makes it a no-op.
 */
package com.soldatix.training.page.course

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/**
 * 会员商品支付点击监听器
 *
 */
internal class CommodityPayClickListener(private val fragment: TrainingCourseInfoFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view);
        (fragment.activity as? TrainingCourseInfoActivity)?.buyMember(fragment.courseDetailBean.commodityList)
    }
}
