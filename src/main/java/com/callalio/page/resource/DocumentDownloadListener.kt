/*
 * Reflects a file download's progress on the resource screen by setting the activity's download
 * button and task_pb bar from the downloader's callbacks. Started disables the button. Pending,
 * progress and paused turn soFar/total into a 0–100 bar. Error and paused turn the button back on
 * for another try, and completed fills the bar and switches the label to viewing. Pending also
 * saves the activity's downloadFileEntity record to the database.
 */
package com.callalio.page.resource

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.callalio.base.ZxxkApplication
import com.callalio.util.showToast
import kotlinx.android.synthetic.main.activity_resource.*

/**
 * des: 文档下载监听类
 */
class DocumentDownloadListener internal constructor(internal val activity: ResourceActivity) : FileDownloadSampleListener() {
	
	
	// Turning the button off here keeps a second tap from starting the same download while it
	// runs.
	override fun started(task: BaseDownloadTask?) {
		super.started(task)
		activity.download_button.text = "文档下载中..."
		activity.download_button.isEnabled = false
	}
	
	override fun error(task: BaseDownloadTask, e: Throwable?) {
		super.error(task, e)
		// A percentage is computed only when both counts are positive; otherwise the bar is reset
		// to max 1 and progress 0, which shows it empty.
		if ((task.smallFileSoFarBytes > 0) && (task.smallFileTotalBytes > 0)) {
			val bytesProgress = task.smallFileSoFarBytes.toFloat() / task.smallFileTotalBytes
			activity.task_pb.max = 100
			val progress = (100 * bytesProgress).toInt()
			activity.task_pb.progress = progress
		} else {
			activity.task_pb.max = 1
			activity.task_pb.progress = 0
		}
		activity.download_button.text = "文档下载"
		activity.showToast("下载失败")
		activity.download_button.isEnabled = true
	}
	
	override fun progress(task: BaseDownloadTask?, soFarSmall: Int, totalSmall: Int) {
		super.progress(task, soFarSmall, totalSmall)
		activity.task_pb.max = 100
		// The percent is soFar/total scaled to 100 and truncated, so 300 of 1200 bytes gives 0.25
		// and progress 25.
		val bytesProgress = soFarSmall / totalSmall.toFloat()
		val progress = (100 * bytesProgress).toInt()
		activity.task_pb.progress = progress
	}
	
	override fun completed(task: BaseDownloadTask?) {
		super.completed(task)
		// Max 1 with progress 1 shows the bar full, whatever scale earlier callbacks used.
		activity.task_pb.max = 1
		activity.task_pb.progress = 1
		activity.download_button.text = "文档查看"
		activity.download_button.isEnabled = true
	}
	
	override fun paused(task: BaseDownloadTask?, soFarSmall: Int, totalSmall: Int) {
		super.paused(task, soFarSmall, totalSmall)
		if ((soFarSmall > 0) and (totalSmall > 0)) {
			activity.task_pb.max = 100
			val bytesProgress = soFarSmall / totalSmall.toFloat()
			val progress = (100 * bytesProgress).toInt()
			activity.task_pb.progress = progress
		} else {
			activity.task_pb.max = 1
			activity.task_pb.progress = 0
		}
		
		activity.download_button.text = "文档下载"
		activity.download_button.isEnabled = true
	}
	
	override fun pending(task: BaseDownloadTask?, soFarSmall: Int, totalSmall: Int) {
		super.pending(task, soFarSmall, totalSmall)
		activity.task_pb.max = 100
		val bytesProgress = soFarSmall / totalSmall.toFloat()
		val progress = (100 * bytesProgress).toInt()
		activity.task_pb.progress = progress
		// insertOrReplace replaces a row with the same key, so repeated pending callbacks for this
		// entity do not add duplicate rows.
		ZxxkApplication.instance.daoSession.downloadFileEntityDao.insertOrReplace(activity.downloadFileEntity)
	}
	
	override fun connected(task: BaseDownloadTask?, etag: String?, isContinue: Boolean, soFarSmall: Int, totalSmall: Int) {
		super.connected(task, etag, isContinue, soFarSmall, totalSmall)
	}
	
	
}
