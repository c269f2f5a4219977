/*
 * Restyles tabs whose custom view is a TextView. The selected tab becomes 18sp bold in common33,
 * and a tab that loses selection goes back to 15sp regular in common66.
 */
package com.callalio.page.main.recommend

import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.soldatix.client.R

class RecommendTabStyleListener : TabLayout.OnTabSelectedListener {

    /**
     * Reselecting changes nothing, since the tab already has the selected style.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // A tab with no custom view, or with one that is not a TextView, keeps its look.
        tab?.customView?.let {
            if (it is TextView) {
                it.textSize = 15f
                it.typeface = Typeface.DEFAULT
                it.context?.let { context ->
                    it.setTextColor(ContextCompat.getColor(context, R.color.common66))
                }
            }
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.customView?.let {
            if (it is TextView) {
                it.textSize = 18f
                it.typeface = Typeface.DEFAULT_BOLD
                it.context?.let { context ->
                    it.setTextColor(ContextCompat.getColor(context, R.color.common33))
                }
            }
        }
    }
}
