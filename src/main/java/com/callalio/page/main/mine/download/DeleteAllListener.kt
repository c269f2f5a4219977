/*
 * Deletes every entry in the fragment's download list in one click. Each record's file, database
 * row and cached adapter task are removed, then all FileDownloader tasks are paused and their data
 * cleared, and finally the list, the adapter and the total label are reset.
 */
package com.callalio.page.main.mine.download

import android.view.View
import android.widget.TextView
import com.liulishuo.filedownloader.FileDownloader
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.base.ZxxkApplication
import java.io.File

internal class DeleteAllListener(private val fragment: NowDownloadFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)

        for (download in fragment.downloads) {
            File(download.filePath).delete()
            ZxxkApplication.instance.daoSession.downloadFileEntityDao.deleteByKey(download.key)
            fragment.resourceAdapter.removeTask(download)
        }

        FileDownloader.getImpl().pauseAll()

        FileDownloader.getImpl().clearAllTaskData()

        // The list is cleared only after the loop, because the loop iterates it and clearing it
        // earlier would leave nothing to delete.
        fragment.downloads.clear()
        fragment.resourceAdapter.notifyDataSetChanged()

        val ll = fragment.view?.findViewById<TextView>(R.id.total_TV)
        ll?.text = "共0个"

    }
}
