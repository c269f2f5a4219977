/*
 * Runnable that sets the discover banner's height from its current measured width.
 */
package com.callalio.page.main.discover.exam

import android.view.View
import com.soldatix.client.R
import com.youth.banner.Banner

internal class DiscoverBannerLayoutRunnable(private val view: View) : Runnable {
    override fun run() {
        // Keeps the banner at a 696:226 width-to-height ratio.
        val bannerLayoutParams = view.findViewById<Banner<*, *>>(R.id.discover_banner).layoutParams
        // Example: a width of 1080 gives 1080 * 226 / 696 = 350.69, and adding 0.5 before
        // truncation rounds it to 351; a width of 0 gives height 0.
        bannerLayoutParams.height = (view.findViewById<Banner<*, *>>(R.id.discover_banner).width * 226f / 696f + 0.5f).toInt()
        view.findViewById<Banner<*, *>>(R.id.discover_banner).layoutParams = bannerLayoutParams
    }
}
