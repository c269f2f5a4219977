/*
 * Binds FileDownloader lifecycle callbacks to one row's views: pending shows the progress layout,
 * started and progress update the texts, and paused, error and completed hide it again. Each
 * callback calls the super implementation first. Completion also edits the shared adapter list and
 * task map, and it broadcasts the same removal action that the delete handler sends.
 */
package com.callalio.page.main.mine.download

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.model2.ArticleRecord
import com.chad.library.adapter.base.BaseViewHolder
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.soldatix.client.R

/**
 * Updates one row's status and progress views from task callbacks. The completed override also drops
 * the row and its task entry.
 */
class DownloadStatusListener internal constructor(
    private val view: View,
    private val adapter: DownloadListAdapter,
    private val holder: BaseViewHolder,
    private val download: ArticleRecord
) : FileDownloadSampleListener() {
    override fun error(task: BaseDownloadTask?, e: Throwable?) {
        super.error(task, e)
        view.findViewById<LinearLayout>(R.id.progress_Layout).visibility = View.GONE
        // Error keeps the row and its task entry; only the status text and a toast change.
        view.findViewById<TextView>(R.id.status_TV).text = "下载失败"
        Toast.makeText(view.context, "下载失败", Toast.LENGTH_SHORT).show()
    }

    override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        super.pending(task, soFarBytes, totalBytes)
        view.findViewById<LinearLayout>(R.id.progress_Layout).visibility = View.VISIBLE
        // Converting to float before dividing avoids integer division; for example 512 of 2048
        // bytes gives 0.25 * 100 = 25, shown as 25%.
        view.findViewById<TextView>(R.id.progress_TV).text = "已完成${(soFarBytes.toFloat() / totalBytes * 100).toInt()}%"
    }

    override fun started(task: BaseDownloadTask?) {
        super.started(task)
        // Only the status text changes here; progress visibility is left to pending.
        view.findViewById<TextView>(R.id.status_TV).text = "正在下载"
    }

    override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        super.progress(task, soFarBytes, totalBytes)
        // This is the same percentage as in pending, truncated by toInt, so 2047 of 2048 bytes
        // shows 99%.
        view.findViewById<TextView>(R.id.progress_TV).text = "已完成${(soFarBytes.toFloat() / totalBytes * 100).toInt()}%"
    }

    override fun completed(task: BaseDownloadTask?) {
        super.completed(task)
        view.findViewById<LinearLayout>(R.id.progress_Layout).visibility = View.GONE
        Toast.makeText(view.context, "下载完成", Toast.LENGTH_SHORT).show()
        // Data is removed before notifying, and the row is found by its record rather than by the
        // holder, which may have been rebound to another item.
        val index = adapter.data.indexOf(download)
        if (index >= 0) {
            adapter.data.removeAt(index)
            adapter.notifyItemRemoved(index)
        }
        // The task entry is removed even when the record is no longer in the list.
        adapter.taskSparseArray.remove(download.key.toInt())
        LocalBroadcastManager.getInstance(adapter.getAdapterContext())
            .sendBroadcast(Intent("com.callalio.action.BROADCAST_ACTION_DOWNLOAD_REMOVE"))
    }

    override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        super.paused(task, soFarBytes, totalBytes)
        // Pause hides progress but keeps the record and its task entry, so a later row click can
        // restart the download.
        view.findViewById<LinearLayout>(R.id.progress_Layout).visibility = View.GONE
        view.findViewById<TextView>(R.id.status_TV).text = "已暂停，点击继续下载"
    }
}
