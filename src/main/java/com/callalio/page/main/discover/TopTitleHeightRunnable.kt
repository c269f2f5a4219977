/*
 * Stores the top title layout's current height in the shared reference read by
 * ToolbarTitleScrollListener. Before layout the height reads 0.
 */
package com.callalio.page.main.discover

import android.widget.LinearLayout
import com.soldatix.client.R
import kotlin.jvm.internal.Ref

class TopTitleHeightRunnable(private val activity: DiscoverTopDetailActivity, private val heightRef: Ref.ObjectRef<Int?>) : Runnable {
    override fun run() {
        heightRef.element = activity.findViewById<LinearLayout>(R.id.top_title_layout).height
    }
}
