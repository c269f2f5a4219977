package com.callalio.page.common

import android.widget.ImageView
import com.journeyapps.barcodescanner.CaptureActivity
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.soldatix.client.R

/**
 * QR scanner screen handed to ScanOptions.setCaptureActivity: zxing's capture screen in this
 * app's layout, with a back button. The scanned text goes back to the caller through ScanContract.
 */
class CustomScannerActivity : CaptureActivity() {

    override fun initializeContent(): DecoratedBarcodeView {
        setContentView(R.layout.activity_custom_scanner)
        findViewById<ImageView>(R.id.scanner_back).setOnClickListener(FinishOnClickListener(this))
        return findViewById(R.id.zxing_barcode_scanner)
    }
}
