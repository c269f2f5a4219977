/*
 * Turns a download-address response into a local download for ResourceActivity. Only the first
 * address entry is used, and it must be marked success or training. An ArticleRecord is built from
 * that entry and documentInfoBean, covering key, title, extension, URL, target path, page count,
 * readable size and training parameters, and is stored in downloadFileEntity. The download button
 * is then disabled with an in-progress label and the record goes to startDownload.
 * documentInfoBean must already be loaded, because it is dereferenced with !! throughout.
 */
package com.callalio.page.resource

import android.os.Environment
import android.widget.TextView
import androidx.lifecycle.Observer
import app.model2.ArticleRecord
import com.liulishuo.filedownloader.util.FileDownloadHelper
import com.soldatix.client.R
import com.callalio.bean.DownloadAddressBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.JsonUtil
import com.callalio.util.showToast
import java.io.File
import java.text.DecimalFormat

internal class DownloadAddressObserver(private val activity: ResourceActivity) : Observer<RetrofitBaseBean<List<DownloadAddressBean>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<DownloadAddressBean>>) {
        if (bean.isSuccess) {
            bean.data?.let {
                if(it.isEmpty()){
                    // This return leaves onChanged itself because let is inline, so an empty list
                    // starts no download and leaves the button untouched.
                    return
                }else{
                    // The first entry alone decides: if it is neither successful nor a training
                    // entry, its errorMsg is shown as a toast and the method stops before any
                    // record is created.
                    if (!it[0].success && !it[0].training) {
                        activity.showToast(it[0].errorMsg)
                        return
                    }
                    // Every accepted response creates a fresh record that replaces any earlier
                    // downloadFileEntity.
                    activity.downloadFileEntity = ArticleRecord()
                    activity.downloadFileEntity?.let { temp ->
                        temp.key = activity.softId.toLong()
                        temp.title = activity.documentInfoBean!!.title
                        temp.fileExt = activity.documentInfoBean!!.fileExt
                        temp.fileUrl = it[0].fileUrl
                        // 外部存储可用时存到应用外部目录，否则存到内部目录
                        val fileName: String? = "[" + temp.key!!.toInt() + "]" + temp.title?.replace(File.separatorChar, '_')
                        // The file name is the key in brackets followed by the title. The external
                        // download_zxxk folder is used only when it exists, the storage state is
                        // mounted and free space is above zero; otherwise the internal files
                        // directory is used.
                        val directory: String? = if (FileDownloadHelper.getAppContext().getExternalFilesDir("download_zxxk") != null
                            && Environment.getExternalStorageState() == "mounted"
                            && Environment.getExternalStorageDirectory().freeSpace > 0L) {
                            FileDownloadHelper.getAppContext().getExternalFilesDir("download_zxxk")!!.absolutePath
                        } else {
                            FileDownloadHelper.getAppContext().filesDir.absolutePath
                        }
                        if (fileName == null) {
                            throw IllegalStateException("can't generate real path, the file name is null")
                        }
                        if (directory == null) {
                            throw IllegalStateException("can't generate real path, the directory is null")
                        }
                        val target = File(directory, fileName + "." + activity.documentInfoBean!!.fileExt)
                        // A separator in the title is replaced in fileName, so the target stays
                        // in the directory. For example, title "a/b" gives name "[123]a_b".
                        if (target.canonicalFile.parentFile != File(directory).canonicalFile) {
                            // A name that would resolve outside the chosen directory throws here,
                            // before any record field depends on the path.
                            throw IllegalStateException("can't generate real path, the file name is invalid")
                        }
                        // filePath joins the same directory, name and extension that were just
                        // checked as target.
                        temp.filePath = directory + File.separator + fileName + "." + activity.documentInfoBean!!.fileExt
                        // Compressed documents are counted by fileCount with the 份 unit, and all
                        // other documents by pages with the 页 unit.
                        if ("compress" == activity.documentInfoBean!!.fileType) {
                            temp.pages = activity.documentInfoBean!!.fileCount.toString() + "份"
                        } else {
                            temp.pages = activity.documentInfoBean!!.pages.toString() + "页"
                        }
                        temp.fileType = activity.documentInfoBean!!.fileType
                        // 文件大小以 KB 给出，换算成可读的大小文本
                        val size = (activity.documentInfoBean?.fileSize?.toLong())!! * 1024
                        // Example: fileSize 1536 KB gives 1572864 bytes, which is at least 1048576
                        // but below 1073741824, so 1572864 / 1048576.0 = 1.5 and the text is 1.5M.
                        val bytes = StringBuffer()
                        // The pattern always prints one decimal place, so 2048 KB shows as 2.0M.
                        val format = DecimalFormat("###.0")
                        if (size >= 1073741824) {
                            bytes.append(format.format(size / 1073741824.0)).append("G")
                        } else if (size >= 1048576) {
                            bytes.append(format.format(size / 1048576.0)).append("M")
                        } else if (size >= 1024) {
                            bytes.append(format.format(size / 1024.0)).append("K")
                        } else if (size < 1024) {
                            // A zero or negative size is shown as 0B.
                            if (size <= 0L) {
                                bytes.append("0B")
                            } else {
                                bytes.append(size.toInt()).append("B")
                            }
                        }
                        temp.fileSize = bytes.toString()
                        // A training download is flagged in isTraining, and its parameters are
                        // stored in trainingParam as a JSON string map.
                        temp.isTraining = it[0].training
                        // The type token passes the Map<String, String> generic type to JsonUtil,
                        // because erasure would otherwise hide it at runtime.
                        temp.trainingParam = JsonUtil.toJson(
                            it[0].trainingParam,
                            TrainingParamTypeToken().getType()
                        )
                        // creatTime holds the time the record was built, in epoch milliseconds.
                        temp.creatTime = System.currentTimeMillis()
                    }
                    // The button is relabelled and disabled before startDownload receives the
                    // record, so further taps on it produce no new request.
                    activity.findViewById<TextView>(R.id.download_button).text = "文档下载中..."
                    activity.findViewById<TextView>(R.id.download_button).isEnabled = false
                    activity.startDownload(activity.downloadFileEntity)
                }
            }
        }
    }
}
