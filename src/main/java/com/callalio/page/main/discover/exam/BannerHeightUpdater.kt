/*
 * Runnable that resizes the discover_banner inside the given view so its height follows its
 * current width at a fixed 226:696 ratio.
 */
package com.callalio.page.main.discover.exam

import android.view.View
import com.soldatix.client.R
import com.youth.banner.Banner

internal class BannerHeightUpdater(private val bannerView: View) : Runnable {
    override fun run() {
        val layoutParams = bannerView.findViewById<Banner<*, *>>(R.id.discover_banner).layoutParams //显示图片的高度
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. width 1080 gives 350.69 +
        // 0.5, so height 351; a zero width yields zero height.
        layoutParams.height = (bannerView.findViewById<Banner<*, *>>(R.id.discover_banner).width * 226F / 696F + 0.5F).toInt()
        bannerView.findViewById<Banner<*, *>>(R.id.discover_banner).layoutParams = layoutParams
    }
}
