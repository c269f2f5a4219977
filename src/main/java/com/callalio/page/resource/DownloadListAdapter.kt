/*
 * Shows DownloadItem rows in a swipeable list and drives their downloads. It keeps one
 * FileDownloader task and at most one polling Timer per item, both keyed by item.id.toInt().
 * convert reuses or creates the row's task, fills the row according to mode, and attaches
 * progress, delete and front-click listeners. startTask either polls through a Timer or starts a
 * fresh task, then saves the item through the DAO. removeTask, cancelTimer and cancelAllTimers
 * clear the per-item state.
 */
package com.callalio.page.resource

import android.util.SparseArray
import android.view.View
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloader
import com.soldatix.client.R
import com.callalio.base.ZxxkApplication
import com.callalio.entity.DownloadItem
import com.callalio.util.FileIconMapper
import com.callalio.util.download.ProgressCalc
import com.callalio.viewmodel.ResourceViewModel
import kotlinx.android.synthetic.main.item_download_resource.view.*

import java.util.Timer

class DownloadListAdapter(
    data: List<DownloadItem>,
    private var lockDrag: Boolean,
    internal var mode: Int,
    vararg resourceViewModels: ResourceViewModel
) : BaseQuickAdapter<DownloadItem, BaseViewHolder>(R.layout.item_download_resource, data) {


    private val viewBinderHelper = ViewBinderHelper()
    /**
     * Only the first view model passed in is used; with none, notifyResourceRemoved does nothing.
     */
    private val resourceViewModel: ResourceViewModel? =
        resourceViewModels.takeIf { it.isNotEmpty() }?.get(0)
    /**
     * Internal so the row listeners can read and replace an item's task by id.
     */
    internal val taskSparseArray = SparseArray<BaseDownloadTask>()
    private val timerSparseArray = SparseArray<Timer>()

    companion object {

    }

    fun cancelTimer(item: DownloadItem) {
        timerSparseArray[item.id.toInt()].cancel()
    }

    override fun convert(helper: BaseViewHolder, item: DownloadItem?) {
        if (item == null)
            return
        val itemView = helper.itemView
        itemView.title_TV.text = item.tag
        Glide.with(itemView).load(FileIconMapper.getIconRes(item.fileType))
                .into(itemView.file_icon_IV)

        // Caching the task means a recycled row that is bound again reads the same task's status
        // instead of a new idle one.
        val currentDownloadTask = if (taskSparseArray[item.id.toInt()] != null) {
            taskSparseArray[item.id.toInt()]
        } else {
            // The task is stored before it is returned, so startTask can later look it up by the
            // same id.
            val task = FileDownloader.getImpl().create(item.url)
                    .setPath(item.savePath)
                    .setCallbackProgressTimes(100)
                    .apply {
                        taskSparseArray.put(item.id.toInt(), this)
                    }
            task
        }

        // mode 0: plain list, 1: downloading, 2: selection
        when (mode) {
            0 -> {
                itemView.num_TV.text = item.num
                itemView.status_TV.text = if (!item.hasRead) "未阅读" else "已阅读"
                itemView.progress_Layout.visibility = View.GONE
                itemView.select_IV.visibility = View.GONE
            }
            2 -> {
                itemView.num_TV.text = item.num
                itemView.status_TV.text = if (!item.hasRead) "未阅读" else "已阅读"
                itemView.progress_Layout.visibility = View.GONE
                itemView.select_IV.visibility = View.VISIBLE
                if (item.isSelect)
                    itemView.select_IV.setImageResource(R.drawable.icon_selected)
                else
                    itemView.select_IV.setImageResource(R.drawable.icon_not_selected)
            }
            1 -> {
                itemView.num_TV.text = item.dowLoadNum
                itemView.select_IV.visibility = View.GONE
                // The task status is converted to Int so it can be matched against the literal
                // values below.
                val downloadWay = currentDownloadTask.status.toInt()
                val soFar = ProgressCalc.getSoFarBytes(item.id.toInt())
                val total = ProgressCalc.getTotalBytes(item.id.toInt())
                when (downloadWay) {
                    1, 6, 2, 3 -> {
                        itemView.progress_Layout.visibility = View.VISIBLE
                        // The percentage comes from ProgressCalc's byte counts, not from the task
                        // itself; for example, 512 of 2048 bytes gives 0.25 × 100, shown as 25%.
                        itemView.progress_TV.text = "已完成${(soFar / (total.toFloat()) * 100).toInt()}%"
                        itemView.status_TV.text = "正在下载"
                    }
                    else -> {
                        itemView.progress_Layout.visibility = View.GONE
                        itemView.status_TV.text = "已暂停，点击继续下载"
                    }
                }

                // The listener is set again on every bind so that progress callbacks update this
                // row's current views and holder.
                currentDownloadTask.setListener(ProgressListener(itemView, this, helper, item))
            }
        }

        // The helper stores each row's open or closed swipe state under the item id string, so the
        // state survives view recycling.
        viewBinderHelper.bind(itemView.swipe_layout, item.id.toString())
        itemView.swipe_layout.setLockDrag(lockDrag)
        itemView.delete_layout.setOnClickListener(DeleteClickListener(this, helper, item))
        itemView.front_layout.setOnClickListener(FrontClickListener(itemView, this, helper, item))
    }

    fun removeTask(item: DownloadItem) {
        taskSparseArray.remove(item.id.toInt())
        // This only removes the timer entry; it does not cancel the timer.
        if (timerSparseArray.indexOfKey(item.id.toInt()) >= 0)
            timerSparseArray.remove(item.id.toInt())
    }

    fun startTask(item: DownloadItem) {
        val currentTask = taskSparseArray[item.id.toInt()]
        if (currentTask.isRunning) return
        // Both branches end by saving the item to the database.
        if (item.needSchedule) {
            // 通过定时器调度下载
            scheduleTimer(item)
        } else {
            // A fresh task replaces the cached one, but it takes over the cached task's listener,
            // so the row's progress callbacks continue.
            val newTask = FileDownloader.getImpl().create(item.url)
                    .setPath(item.savePath)
                    .setCallbackProgressTimes(100)
            val noPauseListener = taskSparseArray[item.id.toInt()].listener
            newTask.setListener(noPauseListener)

            taskSparseArray.put(item.id.toInt(), newTask)
            // reuse() runs only if the new task reports being in use, and it must come before
            // start().
            if (newTask.isUsing) {
                newTask.reuse()
            }
            newTask.start()
        }
        ZxxkApplication.instance.daoSession
                .downloadItemDao
                .update(item)
    }

    fun scheduleTimer(download: DownloadItem) {
        val task = ScheduleTask(this, download)
        val timer = Timer()
        // Any earlier timer for the same id is cancelled, so at most one timer polls each item.
        timerSparseArray[download.id.toInt()]?.cancel()
        // The first run happens at once, with a delay of 0, and then repeats every 3000 ms.
        timer.schedule(task, 0, 3000)
        timerSparseArray.put(download.id.toInt(), timer)
    }

    /**
     * i is an adapter position; views that are not bound yield null and are skipped, and the row
     * is reset to 0% progress.
     */
    fun updateProgress(i: Int) {
        getViewByPosition(i, R.id.progress_Layout)?.visibility = View.VISIBLE
        (getViewByPosition(i, R.id.progress_TV) as? TextView)?.text = "已完成0%"
        (getViewByPosition(i, R.id.status_TV) as? TextView)?.text = "正在下载"
    }

    fun notifyResourceRemoved(item: DownloadItem) {
        // The Long id becomes an Int and then a string, so an id of 42 is passed as "42".
        resourceViewModel?.deleteResource(item.id.toInt().toString())
    }

    fun cancelAllTimers() {
        if (timerSparseArray.size() == 0) {
            return
        }
        // Timers are cancelled but their entries stay in the array.
        for (i in 0 until timerSparseArray.size()) {
            if (timerSparseArray.valueAt(i) != null) {
                timerSparseArray.valueAt(i).cancel()
            }
        }
    }
}
