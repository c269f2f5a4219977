/*
 * Handles a server reply with download addresses for NowDownloadFragment's pending downloads. An
 * entry that succeeded or is marked training is matched by document id against the fragment's
 * downloads. Each match gets its URL, training flag and parameters, then its row is started and
 * its task launched. A failed entry shows a dialog on error code 403, otherwise a toast;
 * unsuccessful replies are ignored.
 */
package com.callalio.page.main.mine.download

import android.app.AlertDialog
import android.util.Log
import androidx.lifecycle.Observer
import com.google.gson.reflect.TypeToken
import com.callalio.bean.DownloadAddressBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.JsonUtil
import com.callalio.util.showToast

class DownloadAddressObserver<T> internal constructor(private val fragment: NowDownloadFragment) : Observer<RetrofitBaseBean<List<DownloadAddressBean>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<DownloadAddressBean>>) {
        Log.e("downloadAddressLiveData", "NowDownloadFragment")
        if (bean.isSuccess) {
            bean.data?.forEach { downloadInfo ->
                if (downloadInfo.success || downloadInfo.training) {
                    // Hand the resolved address to every matching pending download
                    fragment.downloads.forEach {
                        // Every record with an equal key is updated and started, so duplicate keys
                        // start several tasks.
                        if (it.key == downloadInfo.documentId.toLong()) {
                            it.setFileUrl(downloadInfo.fileUrl)
                            it.setTraining(downloadInfo.training)
                            // trainingParam is stored as a JSON string of a string-to-string map.
                            it.trainingParam = JsonUtil.toJson(downloadInfo.trainingParam, object : TypeToken<Map<String, String>>() {}.type)
                            // indexOf gives the first equal element's position; the row UI is
                            // started before the task itself.
                            fragment.resourceAdapter.startUI(fragment.downloads.indexOf(it))
                            fragment.resourceAdapter.startTask(it)
                        }
                    }
                } else {
                    // 403: the user has no right to download this file
                    if (403 == downloadInfo.errorCode) {
                        val alertDialog = AlertDialog.Builder(fragment.activity)
                        alertDialog.setMessage("您无权限下载该资料，请重新购买后再下载。")
                        alertDialog.setPositiveButton("确定", OpenResourceClickListener(downloadInfo, fragment))
                        alertDialog.create().show()
                    } else {
                        fragment.showToast(downloadInfo.errorMsg)
                    }
                }
            }
        }
    }
}
