package com.callalio.util.b

import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.model.FileDownloadStatus
import com.liulishuo.filedownloader.util.FileDownloadUtils

/**
 * The download state of the documents, kept by FileDownloader under each document's task id.
 */
object DownloadFileUtil {

    /** Told when FileDownloader's service connects or disconnects. */
    interface DownloadListener {
        fun onFinish()
    }

    private var connectListener: CallbackAdapter? = null

    /** Binds FileDownloader's service; [listener], in place of an earlier one, is told when it connects or disconnects. */
    @JvmStatic
    fun bindService(listener: DownloadListener) {
        connectListener?.let { FileDownloader.getImpl().removeServiceConnectListener(it) }
        connectListener = CallbackAdapter(listener).also { FileDownloader.getImpl().addServiceConnectListener(it) }
        FileDownloader.getImpl().bindService()
    }

    /** Whether FileDownloader's service is connected, so states and bytes can be read. */
    @JvmStatic
    fun isStorageReady(): Boolean = FileDownloader.getImpl().isServiceConnected

    /** The task's status (FileDownloadStatus) for the document's id and local path. */
    @JvmStatic
    fun getStatus(id: Int, path: String?): Int = FileDownloader.getImpl().getStatus(id, path).toInt()

    @JvmStatic
    fun isCompleted(status: Int): Boolean = status == FileDownloadStatus.completed.toInt()

    @JvmStatic
    fun getDownloadedBytes(id: Int): Long = FileDownloader.getImpl().getSoFar(id)

    @JvmStatic
    fun getTotalBytes(id: Int): Long = FileDownloader.getImpl().getTotal(id)

    /**
     * Forgets the task's state and its partly downloaded file, the downloader's temp file of
     * [path] (cleared as the task's target, so a finished file at [path] stays).
     */
    @JvmStatic
    fun remove(id: Int, path: String) {
        FileDownloader.getImpl().clear(id, FileDownloadUtils.getTempPath(path))
    }

    /** Pauses every running task. */
    @JvmStatic
    fun release() {
        FileDownloader.getImpl().pauseAll()
    }
}
