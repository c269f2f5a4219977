/*
 * Refreshes the download progress bar and button on the document detail screen from the stored
 * download state of one ArticleRecord. run reads the status, downloaded bytes and total bytes from
 * DownloadFileUtil, keyed by the record's key parsed as an Int. It maps them to one of three UI
 * states: downloading, completed or idle. When storage is not ready, it shows a loading label with
 * the button disabled instead.
 */
package com.callalio.page.resource

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.model2.ArticleRecord
import com.soldatix.client.R
import com.callalio.util.b.DownloadFileUtil
import com.callalio.util.showToast

/**
 * 详情页面处理文档状态
 */
internal class DownloadStateRunnable(private val task: ArticleRecord, private val activity: ResourceActivity) : Runnable {
    override fun run() {
        // The button is enabled up front, so only the downloading and storage-not-ready branches
        // have to disable it.
        activity.findViewById<TextView>(R.id.download_button).isEnabled = true
        if (DownloadFileUtil.isStorageReady()) {
            // task.key must parse as an Int; toInt throws NumberFormatException otherwise.
            val status = DownloadFileUtil.getStatus(task.key.toInt(), task.filePath)
            val downloadedBytes = DownloadFileUtil.getDownloadedBytes(task.key.toInt())
            val totalBytes = DownloadFileUtil.getTotalBytes(task.key.toInt())
            when {
                // 下载进行中的状态
                status == 1 || status == 6 || status == 2 || status == 3 -> {
                    activity.findViewById<ProgressBar>(R.id.task_pb).visibility = View.VISIBLE
                    activity.findViewById<ProgressBar>(R.id.task_pb).max = 100
                    // Progress is a percentage of bytes: 300 of 1200 bytes gives 0.25 * 100, so 25
                    // out of a max of 100.
                    activity.findViewById<ProgressBar>(R.id.task_pb).progress = ((downloadedBytes.toFloat() / totalBytes) * 100).toInt()
                    activity.findViewById<TextView>(R.id.download_button).text = "文档下载中..."
                    activity.findViewById<TextView>(R.id.download_button).isEnabled = false
                }
                DownloadFileUtil.isCompleted(status) -> {
                    // A completed download shows a full bar by setting both max and progress to 1.
                    activity.findViewById<ProgressBar>(R.id.task_pb).max = 1
                    activity.findViewById<ProgressBar>(R.id.task_pb).progress = 1
                    activity.findViewById<TextView>(R.id.download_button).text = "文档查看"
                }
                else -> {
                    // Unless both byte counts are above zero, the bar is reset to empty, and the
                    // division is skipped.
                    if (downloadedBytes > 0 && totalBytes > 0) {
                        activity.findViewById<ProgressBar>(R.id.task_pb).max = 100
                        activity.findViewById<ProgressBar>(R.id.task_pb).progress = ((downloadedBytes.toFloat() / totalBytes) * 100).toInt()
                    } else {
                        activity.findViewById<ProgressBar>(R.id.task_pb).max = 1
                        activity.findViewById<ProgressBar>(R.id.task_pb).progress = 0
                    }
                    activity.findViewById<TextView>(R.id.download_button).text = "文档下载"
                    // Status -1 still lands in this idle branch and also shows a failure toast.
                    if (status == -1) {
                        activity.showToast("下载失败")
                    }
                }
            }
        } else {
            activity.findViewById<TextView>(R.id.download_button).text = "文档加载中..."
            activity.findViewById<TextView>(R.id.download_button).isEnabled = false
        }
    }

}
