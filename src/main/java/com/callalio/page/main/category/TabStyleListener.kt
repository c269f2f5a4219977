/*
 * Shows the selected tab's title bold at size 18 by replacing its text with a spanned copy; on
 * unselection, rebuilding the title as a plain string drops those spans again.
 */
package com.callalio.page.main.category

import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan

import com.google.android.material.tabs.TabLayout

class TabStyleListener : TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab?) {
        // Empty
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        val tabTitle = "${tab?.text}"
        tab?.text = tabTitle
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        val tabTitle = tab?.text?.toString()
        val s = SpannableString(tabTitle)
        s.setSpan(StyleSpan(Typeface.BOLD), 0, s.length, 0)
        // The true flag makes 18 a dip size, not pixels.
        s.setSpan(AbsoluteSizeSpan(18, true), 0, s.length, 0)
        tab?.text = s
    }
}
