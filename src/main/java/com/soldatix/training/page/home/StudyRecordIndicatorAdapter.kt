/*
 * Supplies a MagicIndicator navigator with one tab per entry of the fragment's titles, plus a
 * fixed-width underline in the main colour. Each tab gets a click listener holding its index,
 * which moves the study-record ViewPager to that page. Titles are read from the fragment on every
 * call, so the count and texts follow that list.
 */
package com.soldatix.training.page.home

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.soldatix.client.R
import com.soldatix.training.view.TabTitleView
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class StudyRecordIndicatorAdapter(val fragment: HomeFragment) : CommonNavigatorAdapter() {
    override fun getIndicator(context: Context): IPagerIndicator {
        return LinePagerIndicator(context).apply {
            // MODE_EXACTLY makes the line exactly lineWidth wide instead of following the title
            // width.
            mode = LinePagerIndicator.MODE_EXACTLY
            // 18 dp in pixels: at density 3.0, 18 × 3 + 0.5 rounds down to 54 px.
            lineWidth = UIUtil.dip2px(context, 18.0).toFloat()
            // Rounded line ends; at density 2.0, 1.5 dp becomes 3 px.
            roundRadius = UIUtil.dip2px(context, 1.5).toFloat()
            setColors(ContextCompat.getColor(context, R.color.common_main_color))
        }
    }

    override fun getCount(): Int {
        // This must match titles, since getTitleView indexes it directly.
        return fragment.titles.size
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        return TabTitleView(context).apply {
            // The index runs from 0 to getCount() − 1, so it stays inside titles.
            text = fragment.titles[index]
            normalColor = ContextCompat.getColor(context, R.color.common66)
            selectedColor = ContextCompat.getColor(context, R.color.common_main_color)
            // The size is in sp, so it scales with the user's font setting.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f)
            // Each tab carries its own index and points back to this adapter to reach the
            // fragment.
            setOnClickListener(StudyRecordTabClickListener(this@StudyRecordIndicatorAdapter, index))
        }
    }
}
