/*
 * Switches a tab's custom TextView between two styles: selected tabs get 17sp bold text in
 * c_f7931e, unselected tabs 15sp regular text in common33. Tabs whose custom view is not a
 * TextView are left untouched.
 */
package com.callalio.page.main.mine

import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.soldatix.client.R

/**
 * 我的资产类别选中监听
 */
class TabStyleListener2 : TabLayout.OnTabSelectedListener {
    /**
     * Reselecting keeps the selected style already applied, so nothing changes.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        (tab?.customView as? TextView)?.also {
            it.textSize = 15F
            it.typeface = Typeface.DEFAULT
            it.context?.also { context ->
                it.setTextColor(ContextCompat.getColor(context, R.color.common33))
            }
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        (tab?.customView as? TextView)?.also {
            it.textSize = 17F
            it.typeface = Typeface.DEFAULT_BOLD
            it.context?.also { context ->
                it.setTextColor(ContextCompat.getColor(context, R.color.c_f7931e))
            }
        }
    }
}
