/*
 * Logs the click and hands the fragment's commodity list to buyVideo on the hosting course
 * activity. A detached fragment or a different host makes it a no-op.
 */
package com.soldatix.training.page.course

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/**
 * 商品列表点击监听器
 *
 */
internal class CommodityListClickListener(private val fragment: TrainingCourseInfoFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view);
        (fragment.activity as? TrainingCourseInfoActivity)?.buyVideo(fragment.courseDetailBean.commodityList)
    }
}
