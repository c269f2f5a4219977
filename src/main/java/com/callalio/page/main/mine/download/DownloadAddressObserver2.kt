/*
 * Handles a download-address response for NowDownloadFragment. When both the response and its data
 * report success, each host download whose key equals documentId has its timer stopped, its
 * fileUrl and JSON-encoded trainingParam stored, and its task started. A failed response stops the
 * timers of all host downloads.
 */
package com.callalio.page.main.mine.download

import androidx.lifecycle.Observer
import com.google.gson.reflect.TypeToken
import com.callalio.bean.DownloadAddressBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.JsonUtil

class DownloadAddressObserver2(private val host: NowDownloadFragment) : Observer<RetrofitBaseBean<DownloadAddressBean>> {
    override fun onChanged(bean: RetrofitBaseBean<DownloadAddressBean>) {
        if (bean.isSuccess) {
            // A successful response without data is ignored.
            val data = bean.data ?: return
            if (data.success) {
                host.downloads.forEach {
                    if (it.key == data.documentId.toLong()) {
                        host.resourceAdapter.stopTimer(it)
                        it.fileUrl = data.fileUrl
                        it.isTraining = !data.success
                        it.trainingParam = JsonUtil.toJson(data.trainingParam, object : TypeToken<Map<String, String>>() {}.type)
                        host.resourceAdapter.startTask(it)
                    }
                }
            }
        } else {
            host.downloads.forEach {
                host.resourceAdapter.stopTimer(it)
            }
        }
    }
}
