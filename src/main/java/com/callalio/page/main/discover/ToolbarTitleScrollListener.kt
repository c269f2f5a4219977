/*
 * Shows the page's top title in the toolbar once the scroll view has scrolled past the title
 * block, and clears it above that point. The block height comes through a reference that
 * TopTitleHeightRunnable fills in. While that height is null, scrolling changes nothing.
 */
package com.callalio.page.main.discover

import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.soldatix.client.R
import com.callalio.view.MultifunctionToolbar
import kotlin.jvm.internal.Ref

class ToolbarTitleScrollListener(private val activity: DiscoverTopDetailActivity, private val heightRef: Ref.ObjectRef<Int?>) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        heightRef.element?.let { topTitleHeight ->
            if (scrollY >= topTitleHeight) {
                // For example, with a height of 120, a scrollY of 120 copies the title and 119
                // clears it.
                activity.findViewById<MultifunctionToolbar>(R.id.set_toolbar).findViewById<TextView>(R.id.multifunction_toolbar_title).text = activity.findViewById<TextView>(R.id.top_title_TV).text
            } else {
                activity.findViewById<MultifunctionToolbar>(R.id.set_toolbar).findViewById<TextView>(R.id.multifunction_toolbar_title).text = ""
            }
        }
    }
}
