/*
 * Click handler that records the click and then opens a downloaded file through QbSdk's file
 * reader. It passes the adapter's context and the file's absolute path.
 */
package com.callalio.page.resource

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.tencent.smtt.sdk.QbSdk
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import java.io.File

/** 打开文件点击监听 */
class FileOpenClickListener(private val adapter: OldDownloadAdapter,
                            private val holder: BaseViewHolder,
                            private val file: File): View.OnClickListener {
    override fun onClick(view: View) {
        // autotrace-function：打开文件
        DataAutoTrackHelper.trackViewOnClick(view)

        QbSdk.openFileReaderListWithQBDownload(adapter.adapterContext, file.absolutePath, null)
    }
}
