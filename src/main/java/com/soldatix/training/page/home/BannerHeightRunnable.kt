/*
 * Sets the learning banner's height from its current width at a fixed 696:226 width-to-height
 * ratio.
 */
package com.soldatix.training.page.home

import android.view.View
import com.soldatix.client.R
import com.youth.banner.Banner

class BannerHeightRunnable(private val view: View):Runnable {
    override fun run() {
        val layoutParams = view.findViewById<Banner<*, *>>(R.id.t_learning_banner).layoutParams
        // Example: a width of 1392 px gives 226 × 1392 / 696 = 452 px of height.
        layoutParams.height = (226f * view.findViewById<Banner<*, *>>(R.id.t_learning_banner).width / 696).toInt()
        view.findViewById<Banner<*, *>>(R.id.t_learning_banner).layoutParams = layoutParams
    }
}
