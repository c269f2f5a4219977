/*
 * Runs on the timer's thread and parses the record's trainingParam JSON into a string map. It then
 * asks the view model to load the training download address. A null record or a null parse result
 * does nothing.
 */
package com.callalio.page.resource

import app.model2.ArticleRecord
import com.callalio.util.JsonUtil
import java.util.TimerTask

class TrainingParamTimerTask(
    private val activity: ResourceActivity,
    private val trainingParam: ArticleRecord?
) : TimerTask() {
    override fun run() {
        trainingParam?.let { tmp ->
            JsonUtil.fromJson<Map<String, String>>(
                tmp.trainingParam, StringMapTypeToken().type
            )?.let {
                activity.resourceViewModel.loadTrainingDownloadAddress(it)
            }
        }
    }
}
