/*
 * Stores the set_summary view's current height in the shared heightRef; it must run after layout,
 * because the height is zero before measurement.
 */
package com.callalio.page.setresource

import android.view.View
import com.soldatix.client.R
import kotlin.jvm.internal.Ref

internal class PaperSummaryHeightTask(private val activity: PaperDetailActivity,private val heightRef:Ref.ObjectRef<Int?>):Runnable{
    override fun run() {
        val summary = activity.findViewById<View>(R.id.set_summary)
        heightRef.element = summary.height
    }
}
