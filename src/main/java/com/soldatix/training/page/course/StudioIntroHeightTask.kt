/*
 * Writes the intro container's current height into a shared Ref so its creator can read it later.
 * The height stays 0 before layout.
 */
package com.soldatix.training.page.course

import android.widget.LinearLayout
import com.soldatix.client.R
import kotlin.jvm.internal.Ref

class StudioIntroHeightTask(private val activity: TrainingStudioActivity, private val introHeightRef: Ref.ObjectRef<Int>) : Runnable {
    override fun run() {
        introHeightRef.element = activity.findViewById<LinearLayout>(R.id.t_studio_intro_container).height
    }
}
