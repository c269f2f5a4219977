package com.callalio.page.main.mine

import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.soldatix.client.R

class TabStyleListener internal constructor() : TabLayout.OnTabSelectedListener {
    /**
     * Called when a tab enters the selected state.
     *
     * @param tab The tab that was selected
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Only tabs whose custom view is a TextView are styled. Other tabs are left unchanged.
        val customView = tab?.customView
        if (customView is TextView) {
            val tabTextView = customView
            // Selected tabs use 17sp bold in c_f9df91. Unselected tabs revert to 15sp regular in
            // c_95865B.
            tabTextView.textSize = 17f
            tabTextView.typeface = Typeface.DEFAULT_BOLD
            tabTextView.context?.let {
                tabTextView.setTextColor(ContextCompat.getColor(it, R.color.c_f9df91))
            }
        }
    }

    /**
     * Called when a tab exits the selected state.
     *
     * @param tab The tab that was unselected
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        val customView = tab?.customView
        if (customView is TextView) {
            val tabTextView = customView
            tabTextView.textSize = 15f
            tabTextView.typeface = Typeface.DEFAULT
            tabTextView.context?.let {
                tabTextView.setTextColor(ContextCompat.getColor(it, R.color.c_95865B))
            }
        }
    }

    /**
     * Called when a tab that is already selected is chosen again by the user. Some applications
     * may use this action to return to the top level of a category.
     *
     * @param tab The tab that was reselected.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

}
