/*
 * Copies the summary view's height into the holder it shares with AppBarOffsetListener. It has to
 * run after layout, because the height reads as 0 before then.
 */
package com.callalio.page.setresource

import android.view.View
import com.soldatix.client.R
import kotlin.jvm.internal.Ref

internal class SummaryHeightRunnable(
    private val activity: SubjectDetailActivity,
    private val summaryHeight: Ref.ObjectRef<Int?>
): Runnable {
    override fun run() {
        summaryHeight.element = activity.findViewById<View>(R.id.set_summary).height
    }
}
