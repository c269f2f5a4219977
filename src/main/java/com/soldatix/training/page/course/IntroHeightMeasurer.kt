/*
 * Once posted, reads the intro container's current height into the shared reference held by the
 * click listener.
 */
package com.soldatix.training.page.course

import android.widget.LinearLayout
import com.soldatix.client.R

internal class IntroHeightMeasurer(private val parent: IntroToggleClickListener) : Runnable {
    override fun run() {
        parent.introHeight.element = parent.activity.findViewById<LinearLayout>(R.id.t_studio_intro_container).height
    }

}
