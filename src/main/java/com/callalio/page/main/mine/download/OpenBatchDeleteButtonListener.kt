/*
 * A click in the fragment is recorded for tracking and then opens the batch-delete screen.
 */
package com.callalio.page.main.mine.download

import android.content.Intent
import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class OpenBatchDeleteButtonListener(private val fragment: AlreadyDownloadFragment):View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        fragment.startActivity(Intent(fragment.context,BatchDeleteActivity::class.java))
    }
}
