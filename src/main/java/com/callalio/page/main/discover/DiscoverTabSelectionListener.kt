/*
 * Styles a tab layout's custom text views by selection state and tells the fragment which position
 * is selected. A selected tab gets 18sp bold text in one color, and an unselected tab goes back to
 * 15sp normal text in another. A tab whose custom view is not a TextView is still reported to the
 * fragment on selection but is not styled.
 */
package com.callalio.page.main.discover

import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.soldatix.client.R

class DiscoverTabSelectionListener(private val fragment: DiscoverMainFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab passes a null position to both fragment calls.
        fragment.updateSelectedTab(tab?.position)
        fragment.updateSearchHint(tab?.position)
        (tab?.customView as? TextView)?.let { tabTextView ->
            tabTextView.apply {
                textSize = 18f
                typeface = Typeface.DEFAULT_BOLD
                // The color is only applied when the view has a context.
                context?.let { ctx ->
                    setTextColor(ContextCompat.getColor(ctx, R.color.common33))
                }
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        (tab?.customView as? TextView)?.let { tabTextView ->
            tabTextView.apply {
                textSize = 15f
                typeface = Typeface.DEFAULT
                context?.let { ctx ->
                    setTextColor(ContextCompat.getColor(ctx, R.color.common66))
                }
            }
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        // no-op
    }
}
