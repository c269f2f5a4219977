/*
 * Passes the long from a finished countdown to loadLiveStatus, which requests that course's live
 * detail.
 */
package com.soldatix.training.page.home

class LiveSubscribeListener(private val fragment: WatchLiveFragment) : com.soldatix.training.adapter.LiveCourseListAdapter.OnCountDownFinishListener {
    override fun onCountDownFinish(l: Long) {
        fragment.loadLiveStatus(l)
    }
}
