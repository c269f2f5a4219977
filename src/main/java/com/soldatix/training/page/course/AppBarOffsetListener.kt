/*
 * Sets the studio toolbar's look from app bar scroll offsets. Each offset is compared with the
 * logo area height in a shared reference, and an opaque or transparent runnable is posted to the
 * toolbar to run on a later UI turn. The other two heights are only logged.
 */
package com.soldatix.training.page.course

import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.soldatix.client.R
import com.callalio.util.LogUtil
import kotlin.jvm.internal.Ref

class AppBarOffsetListener internal constructor(
        val activity: TrainingStudioActivity,
        val logoAreaHeight: Ref.ObjectRef<Int?>,
        val introAreaHeight: Ref.ObjectRef<Int?>,
        val toolbarHeight: Ref.ObjectRef<Int?>
) : AppBarLayout.OnOffsetChangedListener {
    private var lastOffset = -1
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, i: Int) {
        LogUtil.log("addOnOffsetChangedListener", "i = $i logoAreaHeight=${logoAreaHeight.element} introAreaHeight = ${introAreaHeight.element} toolbarHeight = ${toolbarHeight.element}")

        // lastOffset starts at -1 and changes only through setLastOffset.
        if (lastOffset == i) {
            //如果这次偏移和上次的一样则不做任何操作
            return
        }
        logoAreaHeight.element?.let {
            // With logoAreaHeight 200, an offset of -200 or lower posts the opaque runnable and
            // -150 posts the transparent one; a null height posts nothing.
            if (i <= -it) {
                activity.findViewById<Toolbar>(R.id.t_studio_toolbar).post(ToolbarOpaqueRunnable(this, i))
            } else {
                activity.findViewById<Toolbar>(R.id.t_studio_toolbar).post(ToolbarTransparentRunnable(this, i))
            }
        }
    }


    fun getLastOffset(): Int = lastOffset

    fun setLastOffset(value: Int) {
        lastOffset = value
    }
}
