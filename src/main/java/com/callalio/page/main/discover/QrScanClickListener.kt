/*
 * Click handler for QR scanning. A logged-out user is sent to mobile login. A logged-in user gets
 * the fragment's scan launcher, which opens the custom capture activity.
 */
package com.callalio.page.main.discover

import android.view.View
import com.journeyapps.barcodescanner.ScanOptions
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.base.ZxxkApplication
import com.callalio.page.common.CustomScannerActivity
import com.callalio.page.login.LoginByMobileActivity

class QrScanClickListener(private val fragment: DiscoverMainFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        if (!ZxxkApplication.isLogin()) {
            fragment.context?.let { ctx -> LoginByMobileActivity.start(ctx) }
        } else {
            // Orientation stays unlocked so the capture screen may rotate. The prompt string is
            // shown to the user inside the scanner view.
            fragment.scanLauncher.launch(ScanOptions().setOrientationLocked(false).setPrompt("请将二维码对准至框内，即可自动扫描").setCaptureActivity(CustomScannerActivity::class.java))
        }
    }
}
