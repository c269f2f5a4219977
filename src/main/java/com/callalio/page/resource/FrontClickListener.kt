/*
 * One listener is made per bound row. It branches on adapter.mode when tapped, not when bound, so
 * a mode change applies even to rows that have not been rebound. Mode values other than 0, 1 and 2
 * do nothing.
 */
package com.callalio.page.resource

import android.view.View
import android.widget.ImageView
import com.callalio.base.ZxxkApplication
import com.callalio.entity.DownloadItem
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.tencent.smtt.sdk.QbSdk

/**
 * A tap on a download row, by the adapter's mode: 0 opens the file (and marks it read), 1 pauses a
 * running download or starts it again, 2 flips the row's selection.
 */
internal class FrontClickListener(
    private val view: View,
    private val adapter: DownloadListAdapter,
    private val holder: BaseViewHolder,
    private val item: DownloadItem
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        when (adapter.mode) {
            0 -> {
                // Opens the saved file through QbSdk using the adapter's context.
                QbSdk.openFileReaderListWithQBDownload(adapter.adapterContext, item.savePath, null)
                // Only the first open writes: hasRead is saved through the DAO and that row is
                // rebound to redraw it, so later taps skip the database update.
                if (!item.hasRead) {
                    item.hasRead = true
                    ZxxkApplication.instance.daoSession.downloadItemDao.update(item)
                    adapter.notifyItemChanged(holder.layoutPosition)
                }
            }
            1 -> {
                // Looked up by the item id as an Int, the same key DeleteClickListener uses.
                val task = adapter.taskSparseArray[item.id.toInt()]
                // A missing task or one that is not running goes to startTask, so a paused
                // download resumes from the same tap that would pause it.
                if (task != null && task.isRunning) {
                    task.pause()
                } else {
                    adapter.startTask(item)
                }
            }
            2 -> {
                // Flips the bean's flag and redraws only this row's icon directly, without
                // notifying the adapter.
                item.isSelect = !item.isSelect
                view.findViewById<ImageView>(R.id.select_IV).setImageResource(
                    if (item.isSelect) R.drawable.icon_selected else R.drawable.icon_not_selected
                )
            }
        }
    }
}
