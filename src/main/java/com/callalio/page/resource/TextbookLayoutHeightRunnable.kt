/*
 * Reads the textbook preference layout's current height into heightRef, which AppBarOffsetListener
 * uses as its load-more cut-off.
 */
package com.callalio.page.resource

import android.widget.RelativeLayout
import com.soldatix.client.R
import kotlin.jvm.internal.Ref

/** 修改测量textbook_preference_layout的Runnable */
class TextbookLayoutHeightRunnable(private val activity: ResourceSearchActivity,
                                   private val heightRef: Ref.ObjectRef<Int?>): Runnable {
    override fun run() {
        val textbookPreferenceLayout = activity.findViewById<RelativeLayout>(R.id.textbook_preference_layout)
        // Before layout the height reads 0, so this should run after the view has been measured.
        heightRef.element = textbookPreferenceLayout.height
    }
}
