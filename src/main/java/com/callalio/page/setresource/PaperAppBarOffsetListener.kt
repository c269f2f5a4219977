/*
 * Shows the paper title in the toolbar once the app bar has scrolled up by at least the summary
 * height held in heightRef, and clears it otherwise. Nothing changes until that height is set.
 */
package com.callalio.page.setresource

import android.widget.TextView
import com.google.android.material.appbar.AppBarLayout
import com.soldatix.client.R
import com.callalio.view.MultifunctionToolbar
import kotlin.jvm.internal.Ref

class PaperAppBarOffsetListener(private val activity: PaperDetailActivity, private val heightRef: Ref.ObjectRef<Int?>) : AppBarLayout.OnOffsetChangedListener {
    /**
     * Starts at -1 so that repeated callbacks with an unchanged offset are skipped.
     */
    var offset = -1
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        if (offset == verticalOffset) return
        offset = verticalOffset
        if (heightRef.element == null) return
        // Example: with a height of 300, offsets of -300 and below show the title, while -299
        // clears it.
        if (verticalOffset <= 0 - heightRef.element!!) {
            activity.findViewById<MultifunctionToolbar>(R.id.set_toolbar)
                .findViewById<TextView>(R.id.multifunction_toolbar_title).text =
                activity.paperInfoBean.title
        } else {
            activity.findViewById<MultifunctionToolbar>(R.id.set_toolbar)
                .findViewById<TextView>(R.id.multifunction_toolbar_title).text = ""
        }
    }
}
