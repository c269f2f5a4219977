package com.callalio.page.resource

import android.os.Handler
import android.os.Looper
import com.callalio.entity.DownloadItem
import java.util.TimerTask

/**
 * A download whose start waits for the timer: on the main thread, once its row's task exists, the
 * download starts and its timer is cancelled.
 */
class ScheduleTask(private val adapter: DownloadListAdapter, private val item: DownloadItem) : TimerTask() {
    override fun run() {
        Handler(Looper.getMainLooper()).post {
            if (adapter.taskSparseArray[item.id.toInt()] != null) {
                item.needSchedule = false
                adapter.cancelTimer(item)
                adapter.startTask(item)
            }
        }
    }
}
