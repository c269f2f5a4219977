/*
 * Runnable that sets the discover banner's height from its current width, keeping a 696:226 shape.
 */
package com.callalio.page.main.discover

import android.view.View
import com.soldatix.client.R
import com.youth.banner.Banner

// Keeps the banner at a 696:226 aspect ratio of its width.
internal class BannerHeightRunnable(private val view: View) : Runnable {
    /**
     * Width is 0 before layout, which would give height 0, so this must run after the banner is
     * measured.
     */
    override fun run() {
        val lp = view.findViewById<Banner<*, *>>(R.id.discover_banner).layoutParams
        // Example: width 1080 gives 226*1080/696 = 350.69, and adding 0.5 before truncation rounds
        // it to 351 px.
        lp.height = (226f * view.findViewById<Banner<*, *>>(R.id.discover_banner).width / 696f + 0.5f).toInt()
        view.findViewById<Banner<*, *>>(R.id.discover_banner).layoutParams = lp
    }
}
