/*
 * Binds download records to list rows for three screens chosen by category: downloaded,
 * downloading and history. Each record's key, converted to Int, indexes two SparseArrays: one
 * caches a FileDownloader task and the other holds a polling Timer. convert creates the task on
 * first bind, so startTask expects one to exist already. Row clicks go to listener classes that
 * receive this adapter. startTask saves the record through the DAO after it starts either a
 * download or a timer.
 */
package com.callalio.page.main.mine.download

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
import app.model2.ArticleRecord
import com.callalio.util.FileTypes
import com.callalio.util.b.DownloadFileUtil
import com.callalio.viewmodel.ResourceViewModel
import kotlinx.android.synthetic.main.item_download_resource.view.*
import java.util.Timer

/**
 * 下载文件列表的适配器
 * [category]用来区分界面：已下载、下载中、历史下载
 */
class DownloadListAdapter(data: List<ArticleRecord>,
                          private var lockDrag : Boolean,
                          var category: Int,
                          vararg resourceViewModels: ResourceViewModel)
    : BaseQuickAdapter<ArticleRecord, BaseViewHolder>(R.layout.item_download_resource, data) {

    /**
     * These values are compared against category in convert, and any other value leaves the
     * category-specific views unchanged.
     */
    companion object {
        const val CATEGORY_DOWNLOADED = 0
        const val CATEGORY_DOWNLOADING = 1
        const val CATEGORY_HISTORY = 2
    }

    /**
     * Keeps each swipe row's open or closed state by record key, so a recycled view gets back the
     * state of the record it now shows.
     */
    private val binderHelper = ViewBinderHelper()
    //未传入ViewModel时为null
    val resourceViewModel = if (resourceViewModels.isEmpty()) null else resourceViewModels[0]
    //任务组，以下载文件的id作为taskSparseArray的key
    val taskSparseArray = SparseArray<BaseDownloadTask>()
    /**
     * Holds timers for training items, keyed the same way as taskSparseArray.
     */
    private val timerSparseArray = SparseArray<Timer>()

    fun stopTimer(item: ArticleRecord) {
        // Cancels the timer stored for this record's key, but the entry itself stays in the array.
        timerSparseArray.get(item.key.toInt()).cancel()
    }

    /**
     * Drops the cached task and any timer entry for the record's key, and removing the timer entry
     * does not cancel that Timer.
     */
    fun removeTask(item: ArticleRecord) {
        taskSparseArray.remove(item.key.toInt())
        if (timerSparseArray.indexOfKey(item.key.toInt()) >= 0) {
            timerSparseArray.remove(item.key.toInt())
        }
    }

    fun startTask(item: ArticleRecord) {
        val task = taskSparseArray[item.key.toInt()]
        // A task that is already running is left alone, and in that case nothing is written to the
        // database.
        if (task.isRunning) return
        // Training items are polled every 3 seconds instead of downloaded.
        if (item.isTraining) {
            startTimer(item)
        } else {
            //创建BaseDownloadTask
            val temp = FileDownloader.getImpl().create(item.fileUrl).setPath(item.filePath).setCallbackProgressTimes(100)
            //设置下载监听器
            taskSparseArray.put(item.key.toInt(), temp.setListener(taskSparseArray[item.key.toInt()].listener))

            // The stored task is started, and reuse is called first when isUsing reports that the
            // task has been used before.
            taskSparseArray[item.key.toInt()].apply {
                if (this.isUsing) this.reuse()
                start()
            }
        }
        // This runs for both branches, so the record is saved or overwritten whenever a download
        // or a timer starts.
        ZxxkApplication.instance.daoSession.downloadFileEntityDao.insertOrReplace(item)
    }

    /**
     * 开启每3秒执行一次TrainingParamRefreshTask的timer
     */
    fun startTimer(download: ArticleRecord) {
        val task = TrainingParamRefreshTask(this, download)
        // Cancelling any earlier timer for the same key means repeated calls leave only one
        // polling timer per record.
        timerSparseArray.get(download.key.toInt())?.cancel()
        val timer = Timer()
        // There is no initial delay, so the refresh task runs at once and then every 3000 ms (3 *
        // 1000).
        timer.schedule(task, 0, 3 * 1000.toLong())
        timerSparseArray.put(download.key.toInt(), timer)
    }

    /**
     * 设置下载文件列表适配器的每一个Item
     * 包括文件名、图标、编号、阅读状态或者正在下载的文件进度
     * 下载任务的监听以及点击事件
     */
    override fun convert(helper: BaseViewHolder, item: ArticleRecord?) {
        // A null item binds nothing.
        item?.run {
            helper.itemView.run {

                title_TV.text = title
                //根据文件类型获取对应的图标
                val icon = FileTypes.getResourceIcon(item.fileType)
                Glide.with(this).load(icon).into(file_icon_IV)
                //拿到下载文件对应的任务
                val task = if (taskSparseArray[item.key.toInt()] != null) {
                    taskSparseArray[item.key.toInt()]
                } else {
                    //创建BaseDownloadTask
                    val temp = FileDownloader.getImpl().create(item.fileUrl).setPath(item.filePath).setCallbackProgressTimes(100)
                    //保存到任务组
                    taskSparseArray.put(item.key.toInt(), temp)
                    temp
                }
                //根据三种不同的界面的特点，修改控件的显示和隐藏
                when (category) {
                    CATEGORY_DOWNLOADED -> {
                        //已下载界面
                        num_TV.text = item.pages
                        status_TV.text = if (!item.isOpened) "未阅读" else "已阅读"
                        progress_Layout.visibility = View.GONE//隐藏正在下载时的进度文本框
                        select_IV.visibility = View.GONE//隐藏选择图标
                    }
                    CATEGORY_DOWNLOADING -> {
                        //下载中界面
                        num_TV.text = item.fileSize
                        select_IV.visibility = View.GONE//隐藏选择图标
                        val status = task.status
                        // Progress comes from DownloadFileUtil by key rather than from the task.
                        // For example, 512 of 2048 bytes gives (512 / 2048 * 100).toInt() = 25,
                        // shown as 已完成25%.
                        val soFarBytes = DownloadFileUtil.getDownloadedBytes(item.key.toInt())
                        val totalBytes = DownloadFileUtil.getTotalBytes(item.key.toInt())
                        // Status values 1, 6, 2 and 3 show the progress row, and every other value
                        // shows the paused text.
                        when (status.toInt()) {
                            //状态为1、6、2、3时显示下载进度
                            1, 6, 2, 3 -> {
                                progress_Layout.visibility = View.VISIBLE
                                progress_TV.text = "已完成${(soFarBytes.toFloat() / totalBytes * 100).toInt()}%"
                                status_TV.text = "正在下载"
                            }
                            //其他状态显示已暂停
                            else -> {
                                progress_Layout.visibility = View.GONE//隐藏正在下载时的进度文本框
                                status_TV.text = "已暂停，点击继续下载"
                            }
                        }
                        // The listener is replaced on every bind, so download callbacks reach the
                        // holder that currently shows this item.
                        task.setListener(DownloadStatusListener(this, this@DownloadListAdapter, helper, item))
                    }
                    CATEGORY_HISTORY -> {
                        //历史下载界面
                        num_TV.text = item.pages
                        status_TV.text = if (!item.isOpened) "未阅读" else "已阅读"
                        progress_Layout.visibility = View.GONE//隐藏正在下载时的进度文本框
                        select_IV.visibility = View.VISIBLE//显示选择图标
                        //根据是否选中显示对应的选择图标
                        if (item.isVisible) {
                            select_IV.setImageResource(R.drawable.icon_selected)
                        } else {
                            select_IV.setImageResource(R.drawable.icon_not_selected)
                        }
                    }
                }
                //按id保存侧滑布局的开关状态
                binderHelper.bind(swipe_layout, item.key.toString())
                // lockDrag comes from the constructor and applies to every row alike.
                swipe_layout.setLockDrag(lockDrag)

                // Both click listeners are recreated on every bind with the current holder and
                // item.
                delete_layout.setOnClickListener(DeleteClickListener(this@DownloadListAdapter, helper, item))
                front_layout.setOnClickListener(DownloadItemClickListener(this, this@DownloadListAdapter, helper, item))
            }


        }

    }

    /**
     * 将指定位置的Item显示为正在下载的状态
     */
    fun startUI(position: Int) {
        // getViewByPosition returns null for rows that are not on screen, and the safe calls then
        // skip those rows.
        getViewByPosition(position, R.id.progress_Layout)?.visibility = View.VISIBLE
        (getViewByPosition(position, R.id.progress_TV) as TextView?)?.text = "已完成0%"
        (getViewByPosition(position, R.id.status_TV) as TextView?)?.text = "正在下载"
    }

    fun loadAddress(item: ArticleRecord) {
        // The key is sent as its decimal string, so key 42 becomes "42". When no view model was
        // passed in, both overloads do nothing.
        resourceViewModel?.loadDownloadAddresses(item.key.toInt().toString())
    }

    fun loadAddress(item: String) {
        resourceViewModel?.loadDownloadAddresses(item)
    }

    fun stopAllTimer() {
        // Every stored timer is cancelled, but all of them stay in the array.
        if (timerSparseArray.size() == 0) return
        for (index in 0 until timerSparseArray.size()) {
            timerSparseArray.valueAt(index)?.run {
                cancel()
            }
        }
    }

}
