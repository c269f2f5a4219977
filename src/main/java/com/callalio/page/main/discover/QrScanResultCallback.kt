/*
 * Receives scan results and forwards any non-null scanned text to the fragment's shared view model
 * for link analysis.
 */
package com.callalio.page.main.discover

import androidx.activity.result.ActivityResultCallback
import com.journeyapps.barcodescanner.ScanIntentResult
import com.callalio.bean.AnalysisBean

class QrScanResultCallback(private val fragment: DiscoverMainFragment) : ActivityResultCallback<ScanIntentResult> {
    override fun onActivityResult(result: ScanIntentResult) {
        // A cancelled scan leaves contents null, so no request is made.
        if (result.contents != null) {
            fragment.commonViewModel.getAnalysisLink(AnalysisBean(result.contents))
        }
    }
}
