/*
 * Stores the logo container's height in a shared Ref when run. It reads 0 until the container has
 * been laid out.
 */
package com.soldatix.training.page.course

import android.widget.LinearLayout
import com.soldatix.client.R
import kotlin.jvm.internal.Ref

class StudioLogoHeightTask(private val activity: TrainingStudioActivity, private val logoHeightRef: Ref.ObjectRef<Int>) : Runnable {
    override fun run() {
        logoHeightRef.element = activity.findViewById<LinearLayout>(R.id.t_studio_logo_container).height
    }
}
