/*
 * Timer task that parses the record's training parameters as a string map and requests its
 * download address through the adapter's view model.
 */
package com.callalio.page.main.mine.download

import app.model2.ArticleRecord
import com.callalio.util.JsonUtil

import java.util.TimerTask

class TrainingParamRefreshTask(private val adapter: DownloadListAdapter, private val download: ArticleRecord) : TimerTask() {
    override fun run() {
        val params = JsonUtil.fromJson<Map<String, String>>(download.trainingParam, StringMapTypeToken2().type)
        params?.let { adapter.resourceViewModel?.loadDownloadAddressById(it) }
    }
}
