/*
 * Handles the download-address reply for ResourceActivity. When the reply and its inner success
 * flag both hold, it stops the activity's timer, copies the address and training parameters into
 * downloadFileEntity, and starts the download with that entity. A failed reply only stops the
 * timer. A successful reply with null data or inner success false does nothing, so the timer keeps
 * running.
 */
package com.callalio.page.resource

import androidx.lifecycle.Observer
import com.google.gson.reflect.TypeToken
import com.callalio.bean.DownloadAddressBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.JsonUtil

/**下载地址*/
class DownloadAddressObserver2(private val activity: ResourceActivity) : Observer<RetrofitBaseBean<DownloadAddressBean>> {
    override fun onChanged(bean: RetrofitBaseBean<DownloadAddressBean>) {
        if (bean.isSuccess) {
            bean.data?.let {
                if (it.success) {
                    activity.invokeStopTimer()
                    activity.downloadFileEntity?.apply {
                        fileUrl = it.fileUrl
                        isTraining = !it.success
                        // trainingParam is stored as JSON of a String-to-String map, so any reader
                        // must parse it back with the same type.
                        trainingParam = JsonUtil.toJson(it.trainingParam, object : TypeToken<Map<String, String>>() {}.type)
                    }
                    activity.startDownload(activity.downloadFileEntity)
                }
            }
        } else {
            activity.invokeStopTimer()
        }
    }

}
