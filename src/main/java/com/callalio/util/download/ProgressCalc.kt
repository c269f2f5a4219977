package com.callalio.util.download

import com.liulishuo.filedownloader.FileDownloader

/** Bytes done and total of a FileDownloader task, by the task's id. */
object ProgressCalc {
    fun getSoFarBytes(id: Int): Long = FileDownloader.getImpl().getSoFar(id)

    fun getTotalBytes(id: Int): Long = FileDownloader.getImpl().getTotal(id)
}
