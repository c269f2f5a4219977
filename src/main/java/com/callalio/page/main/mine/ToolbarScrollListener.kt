/*
 * Fades in the MineFragment toolbar background as its NestedScrollView scrolls, and shows the
 * title only when the view is scrolled away from the top.
 */
package com.callalio.page.main.mine

import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.soldatix.client.R

class ToolbarScrollListener(private val owner: MineFragment) : NestedScrollView.OnScrollChangeListener {

    override fun onScrollChange(
        v: NestedScrollView?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Needs the fragment's view to exist when a scroll is reported.
        val typeLinearLayout = owner.view!!.findViewById<LinearLayout>(R.id.type_toolbar)
        val back = typeLinearLayout.background
        // Up to the toolbar's height, alpha grows linearly: height 200 and scrollY 100 give 127
        // after integer division. Past that height, the background is fully opaque.
        back.alpha = if (scrollY <= typeLinearLayout.findViewById<LinearLayout>(R.id.type_toolbar).measuredHeight) (255 * scrollY / typeLinearLayout.measuredHeight) else 255
        owner.view!!.findViewById<LinearLayout>(R.id.type_toolbar).findViewById<TextView>(R.id.title_tv).text = if (scrollY == 0) "" else "我的"
    }
}
