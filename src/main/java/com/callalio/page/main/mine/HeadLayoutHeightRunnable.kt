/*
 * Copies the head layout's current height into the shared ref that BonusAppBarOffsetListener reads
 * to decide when load more is allowed.
 */
package com.callalio.page.main.mine

import android.widget.RelativeLayout
import com.soldatix.client.R
import kotlin.jvm.internal.Ref

internal class HeadLayoutHeightRunnable(
    private val activity: MineBonusActivity,
    private val ref: Ref.ObjectRef<Int>
) : Runnable {
    override fun run() {
        ref.element = activity.findViewById<RelativeLayout>(R.id.headLayout)
            .height
    }

}
