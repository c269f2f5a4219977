/*
 * Mirrors one download task's callbacks onto the views of one download row: started sets the
 * status text, progress shows the progress layout with a whole percentage, paused and error hide
 * it with a status message, and completed drops the item from the adapter. Every view is looked up
 * by id on the row view passed in, so the listener only updates the row it was built for.
 */
package com.callalio.page.resource

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.callalio.entity.DownloadItem
import com.chad.library.adapter.base.BaseViewHolder
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.soldatix.client.R

/** Shows one download row's state and percentage from its task's callbacks. */
class ProgressListener(
    private val view: View,
    private val adapter: DownloadListAdapter,
    private val holder: BaseViewHolder,
    private val item: DownloadItem
) : FileDownloadSampleListener() {

    override fun started(task: BaseDownloadTask?) {
        view.findViewById<TextView>(R.id.status_TV).text = "正在下载"
    }

    override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        view.findViewById<LinearLayout>(R.id.progress_Layout).visibility = View.VISIBLE
        // With no known total (zero or below) the text keeps its last value instead of showing a
        // meaningless percentage.
        if (totalBytes > 0) {
            // The float percentage is truncated, not rounded: 1023 of 1024 bytes gives 99.9, shown
            // as 99%, so 100% appears only when soFarBytes equals totalBytes.
            view.findViewById<TextView>(R.id.progress_TV).text = "已完成${(soFarBytes.toFloat() / totalBytes * 100).toInt()}%"
        }
    }

    override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        view.findViewById<LinearLayout>(R.id.progress_Layout).visibility = View.GONE
        view.findViewById<TextView>(R.id.status_TV).text = "已暂停，点击继续下载"
    }

    override fun error(task: BaseDownloadTask?, e: Throwable?) {
        view.findViewById<LinearLayout>(R.id.progress_Layout).visibility = View.GONE
        view.findViewById<TextView>(R.id.status_TV).text = "下载失败"
        Toast.makeText(view.context, "下载失败", Toast.LENGTH_SHORT).show()
    }

    /** A finished file leaves the downloading list. */
    override fun completed(task: BaseDownloadTask?) {
        view.findViewById<LinearLayout>(R.id.progress_Layout).visibility = View.GONE
        Toast.makeText(view.context, "下载完成", Toast.LENGTH_SHORT).show()
        // The adapter's task bookkeeping is cleared first; the row is then found by equality in
        // the adapter's data, and a missing item (-1) removes nothing.
        adapter.removeTask(item)
        val position = adapter.data.indexOf(item)
        if (position >= 0) {
            adapter.data.removeAt(position)
            // Only the one removed row is announced, so the rows below shift up without rebinding
            // the whole list.
            adapter.notifyItemRemoved(position)
        }
    }
}
