/*
 * Row click handler whose action depends on the adapter's category: it opens a finished file,
 * toggles a download task, or flips batch-delete selection. State lives in the shared record and
 * in the adapter's task map.
 */
package com.callalio.page.main.mine.download

import android.view.View
import android.widget.ImageView

import app.model2.ArticleRecord
import com.chad.library.adapter.base.BaseViewHolder
import com.tencent.smtt.sdk.QbSdk
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.base.ZxxkApplication
import com.liulishuo.filedownloader.FileDownloader

internal class DownloadItemClickListener(
    private val view: View,
    private val adapter: DownloadListAdapter,
    private val holder: BaseViewHolder,
    private val download: ArticleRecord
) : View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // Categories other than 0, 1 and 2 only record the tap.
        when (adapter.category) {
            0 -> {
                QbSdk.openFileReaderListWithQBDownload(
                    adapter.getAdapterContext(),
                    download.filePath,
                    null
                )
                // The opened flag is written once; later opens skip the database write.
                if (!download.isOpened) {
                    download.isOpened = true
                    ZxxkApplication.instance.daoSession.downloadFileEntityDao.insertOrReplace(download)
                }
            }
            1 -> {
                // A running task is paused and cleared; in any other state the record goes to
                // adapter.loadAddress to start again.
                if (adapter.taskSparseArray[download.key.toInt()].isRunning) {
                    adapter.taskSparseArray[download.key.toInt()].pause()
                    FileDownloader.getImpl().clear(
                        adapter.taskSparseArray[download.key.toInt()].id,
                        adapter.taskSparseArray[download.key.toInt()].path
                    )
                } else {
                    adapter.loadAddress(download)
                }
            }
            2 -> {
                // The icon shows the value after the flip below, so a record that was selected
                // gets the unselected icon.
                if (download.isVisible) {
                    view.findViewById<ImageView>(R.id.select_IV).setImageResource(R.drawable.icon_not_selected)
                } else {
                    view.findViewById<ImageView>(R.id.select_IV).setImageResource(R.drawable.icon_selected)
                }
                // The new selection state is passed to the count, which happens only when the
                // row's context is a BatchDeleteActivity.
                download.isVisible = !download.isVisible
                (view.context as? BatchDeleteActivity)?.setSelectedCount(download.isVisible)
            }
        }
    }
}
