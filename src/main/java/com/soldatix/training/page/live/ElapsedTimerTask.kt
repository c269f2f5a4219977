/*
 * Timer callback that adds one to the activity's watch duration on each run, but only while the
 * live has started.
 */
package com.soldatix.training.page.live

import java.util.TimerTask

class ElapsedTimerTask(private val activity: TrainingLiveDetailActivity) : TimerTask() {

    override fun run() {
        if (activity.isLiveStarted()) {
            val duration = activity.getWatchDuration()
            activity.setWatchDuration(duration + 1)
        }
    }
}
