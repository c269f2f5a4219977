/*
 * Receives barcode scan results for MineFragment and passes the scanned text to the common view
 * model for link analysis.
 */
package com.callalio.page.main.mine

import androidx.activity.result.ActivityResultCallback
import com.journeyapps.barcodescanner.ScanIntentResult
import com.callalio.bean.AnalysisBean

internal class ScanResultCallback(private val fragment: MineFragment) : ActivityResultCallback<ScanIntentResult> {

    override fun onActivityResult(result: ScanIntentResult) {
        // Null contents skip the request entirely.
        if (result.contents != null) {
            fragment.commonViewModel.getAnalysisLink(AnalysisBean(result.contents))
        }
    }
}
