/*
 * Builds the tab strip for the live detail pager from the activity's tabTitles list. The count and
 * each title are read from that list on every call, so the list must be updated before the
 * navigator is notified. Tapping a title view switches the ViewPager to that title's index. The
 * indicator is a fixed-width line with rounded corners.
 */
package com.soldatix.training.page.live

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.soldatix.training.view.TabTitleView
import kotlinx.android.synthetic.main.t_activity_live_detail.*
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class TabNavigatorAdapter (private val activity: TrainingLiveDetailActivity): CommonNavigatorAdapter() {

    override fun getCount(): Int {
        return activity.tabTitles.size
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val titleView = TabTitleView(context)
        // index must be below tabTitles.size, the value getCount reports, or this lookup throws.
        titleView.text = activity.tabTitles[index]
        titleView.normalColor = ContextCompat.getColor(context, R.color.common66)
        titleView.selectedColor = ContextCompat.getColor(context, R.color.common_main_color)
        titleView.setOnClickListener { obj: View ->
            DataAutoTrackHelper.trackViewOnClick(obj)
            activity.vp_live_detail.currentItem = index
        }
        return titleView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.mode = LinePagerIndicator.MODE_EXACTLY
        // MODE_EXACTLY draws the line at lineWidth, here 18 dp converted to pixels, with a 1.5 dp
        // corner radius.
        indicator.lineWidth = UIUtil.dip2px(context, 18.0).toFloat()
        indicator.roundRadius = UIUtil.dip2px(context, 1.5).toFloat()
        indicator.setColors(ContextCompat.getColor(context, R.color.common_main_color))
        return indicator
    }
}
