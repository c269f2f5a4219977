/*
 * Pager tab title for the indicator library. It switches to a normal 12sp sans-serif style when
 * its tab loses selection and to a bold 14sp one when it gains selection.
 */
package com.soldatix.training.view

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * Tab 标题：选中时加粗并放大字号
 */

class TabTitleView(context: Context?) : SimplePagerTitleView(context) {
    override fun onDeselected(index: Int, totalCount: Int) {
        // The base call runs first, and typeface and size are then set on top of whatever it
        // applied.
        super.onDeselected(index, totalCount)
        setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
    }

    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
    }

    private var cachedViews: HashMap<Int, View>? = null

    /**
     * Lookups are cached by id after the first findViewById, so clearCachedViews must be called if
     * the children are replaced.
     */
    fun findCachedView(id: Int): View? {
        val map = cachedViews ?: HashMap<Int, View>().also { cachedViews = it }

        return map[id] ?: findViewById<View>(id).also { map[id] = it }
    }

    fun clearCachedViews() {
        cachedViews?.clear()
    }
}
