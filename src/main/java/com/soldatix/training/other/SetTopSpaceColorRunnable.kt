/*
 * Parses a hex color sent by page script and paints the top spacer view with it.
 */
package com.soldatix.training.other

import android.graphics.Color
import android.view.View
import com.soldatix.client.R
import com.callalio.page.webview.WebSiteNoTitleActivity

internal class SetTopSpaceColorRunnable(private val activity: WebSiteNoTitleActivity, private val color: String) : Runnable {
    override fun run() {
        try {
            // color is expected in the form #RRGGBB
            val r = color.substring(1, 3).toInt(16)
            val g = color.substring(3, 5).toInt(16)
            val b = color.substring(5, 7).toInt(16)
            activity.findViewById<View>(R.id.top_space_view).setBackgroundColor(Color.rgb(r, g, b))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
