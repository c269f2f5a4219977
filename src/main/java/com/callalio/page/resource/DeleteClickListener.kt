/*
 * On a tap, pauses the item's download task if the adapter holds one and clears its FileDownloader
 * data. It then removes the task through the adapter, deletes the saved file, reports the item
 * removed, and drops the row at the holder's position at click time.
 */
package com.callalio.page.resource

import android.view.View
import com.callalio.entity.DownloadItem
import com.chad.library.adapter.base.BaseViewHolder
import com.liulishuo.filedownloader.FileDownloader
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import java.io.File

/** Deletes a download row: stops its task, removes the task data and the file, reports it removed. */
internal class DeleteClickListener(
    private val adapter: DownloadListAdapter,
    private val holder: BaseViewHolder,
    private val item: DownloadItem
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // Tasks are keyed by the item id as an Int; with no task there is nothing to pause or
        // clear.
        adapter.taskSparseArray[item.id.toInt()]?.let {
            it.pause()
            FileDownloader.getImpl().clear(it.id, it.path)
        }
        adapter.removeTask(item)
        // The Boolean from delete is ignored, so a file that is already gone does not stop the
        // rest.
        File(item.savePath).delete()
        adapter.notifyResourceRemoved(item)
        // Read at click time. The range check keeps a stale position, such as -1 for a row already
        // detached, from removing the wrong entry or throwing.
        val position = holder.layoutPosition
        if (position in adapter.data.indices) {
            adapter.data.removeAt(position)
            adapter.notifyItemRemoved(position)
        }
    }
}
