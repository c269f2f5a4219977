/*
 * Base pager adapter that lets notifyDataSetChanged force the pager to re-create its pages.
 */
package com.callalio.view

import androidx.viewpager.widget.PagerAdapter

/**
 * 可以使用notifyDataSetChanged刷新ViewPager中的页面
 */

abstract class PagerRefreshAdapter : PagerAdapter() {
    /**
     * Remaining getItemPosition calls that must report POSITION_NONE.
     */
    private var pendingRefreshes = 0

    override fun getItemPosition(`object`: Any): Int {
        return if (pendingRefreshes > 0) {
            pendingRefreshes--
            PagerAdapter.POSITION_NONE
        } else {
            super.getItemPosition(`object`)
        }
    }

    override fun notifyDataSetChanged() {
        // Set to the page count before super, since the pager queries positions during that call.
        pendingRefreshes = count
        super.notifyDataSetChanged()
    }
}
