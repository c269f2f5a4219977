/*
 * Logs the click and passes the fragment's commodity list to buyMember on the hosting course
 * activity. When there is no such host, the safe call skips the call and never reads
 * courseDetailBean.
 */
package com.soldatix.training.page.course

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/**
 * 商品购买点击监听器
 *
 */
internal class CommodityBuyClickListener(private val fragment: TrainingCourseInfoFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view);
        (fragment.activity as? TrainingCourseInfoActivity)?.buyMember(fragment.courseDetailBean.commodityList)
    }
}
