/*
 * Deletes the records that are marked as selected on the batch-delete screen.
 */
package com.callalio.page.main.mine.download

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.base.ZxxkApplication
import java.io.File

class DeleteSelectedListener(private val activity: BatchDeleteActivity) : View.OnClickListener{
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // Each record with isVisible set (the flag that SelectAllListener toggles) goes through
        // four steps in order: its file is removed, its database row is removed by key, the
        // adapter's task is removed, and the record is dropped from the list. The iterator's
        // remove allows that drop during the loop. The adapter is refreshed once after all
        // removals, and the selection state is then reset.
        activity.downloads.let {
            val iterator = it.iterator()
            while (iterator.hasNext()) {
                val download = iterator.next()
                if (download.isVisible) {
                    val file = File(download.filePath)
                    file.delete()
                    ZxxkApplication.instance.daoSession.downloadFileEntityDao.deleteByKey(download.key)
                    activity.resourceAdapter.removeTask(download)
                    iterator.remove()
                }
            }
            activity.resourceAdapter.notifyDataSetChanged()
        }
        activity.setSelectedCount(false)
    }
}
