/*
 * Click handler that removes one download row: it stops and clears the record's task, drops its
 * map entry, deletes the local file and database row, removes the list item and broadcasts the
 * removal.
 */
package com.callalio.page.main.mine.download

import android.content.Intent
import android.view.View

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.model2.ArticleRecord
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.base.ZxxkApplication
import com.liulishuo.filedownloader.FileDownloader

import java.io.File

internal class DeleteClickListener(
    private val adapter: DownloadListAdapter,
    private val holder: BaseViewHolder,
    private val download: ArticleRecord
) : View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // The task is looked up by the record key as an int; pausing first stops writing before
        // the library clears its state for that id and path.
        adapter.taskSparseArray[download.key.toInt()].pause()
        FileDownloader.getImpl().clear(
            adapter.taskSparseArray[download.key.toInt()].id,
            adapter.taskSparseArray[download.key.toInt()].path
        )
        adapter.taskSparseArray.remove(download.key.toInt())
        // filePath is the local file. A missing file is not an error here.
        File(download.filePath).delete()
        ZxxkApplication.instance.daoSession.downloadFileEntityDao.deleteByKey(download.key)
        // layoutPosition does not change until the next layout pass, so the removal and the
        // notification below use the same index.
        adapter.data.removeAt(holder.layoutPosition)
        adapter.notifyItemRemoved(holder.layoutPosition)
        LocalBroadcastManager.getInstance(adapter.getAdapterContext())
            .sendBroadcast(Intent("com.callalio.action.BROADCAST_ACTION_DOWNLOAD_REMOVE"))
    }
}
