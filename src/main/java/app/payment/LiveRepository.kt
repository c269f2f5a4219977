/*
 * Wraps the injected LiveCourseApi so that each live-course request becomes one call, enqueued
 * with a LiveDataCallback around the caller's MutableLiveData. Most methods forward a single
 * liveId, and the two list methods forward a query map instead. Nothing is cached or combined, so
 * the methods need no order of calls.
 */
package app.payment

import androidx.lifecycle.MutableLiveData

import app.network.LiveDataCallback
import app.payment.api.LiveCourseApi

import com.soldatix.training.bean.LiveCourseBean
import com.soldatix.training.bean.LiveDetailBean
import com.soldatix.training.bean.LiveListBean
import com.soldatix.training.bean.LivePeriod
import com.soldatix.training.bean.TrainingBaseBean
import com.soldatix.training.bean.WatchLinkBean
import com.soldatix.training.bean.WatchReportBean
import com.callalio.bean.RetrofitBaseBean

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LiveRepository @Inject constructor(
    api: LiveCourseApi?
) {

    /**
     * As in the other repositories, a null api turns every method into a silent no-op that leaves
     * liveData unchanged.
     */
    var api: LiveCourseApi? = api

    fun loadWatchLink(liveId: Long, liveData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<WatchLinkBean>>>) {
        api?.getWatchLink(liveId)?.enqueue(LiveDataCallback(liveData))
    }

    fun loadLiveDetail(liveId: Long, liveData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<LiveDetailBean>>>) {
        api?.getLiveDetail(liveId)?.enqueue(LiveDataCallback(liveData))
    }

    /**
     * Issues makeAppointment for liveId; the String carried in that response is what reaches
     * liveData.
     */
    fun loadLiveRoomId(liveId: Long, liveData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<String>>>) {
        api?.makeAppointment(liveId)?.enqueue(LiveDataCallback(liveData))
    }

    fun loadLiveCourseList(
        params: Map<String, String>,
        liveData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<LiveListBean<LiveCourseBean>>>>
    ) {
        api?.listWatchLiveCourses(params)?.enqueue(LiveDataCallback(liveData))
    }

    /**
     * Same parameters and result type as loadLiveCourseList, but the map goes to listLiveCourses
     * instead of listWatchLiveCourses.
     */
    fun searchLiveCourses(
        params: Map<String, String>,
        liveData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<LiveListBean<LiveCourseBean>>>>
    ) {
        api?.listLiveCourses(params)?.enqueue(LiveDataCallback(liveData))
    }

    fun loadLivePeriod(liveId: Long, liveData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<LivePeriod>>>) {
        api?.getLivePeriod(liveId)?.enqueue(LiveDataCallback(liveData))
    }

    /**
     * Nothing is returned, so a caller that needs to know whether the report went through must
     * observe liveData.
     */
    fun reportWatch(watchReportBean: WatchReportBean, liveData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<String>>>) {
        api?.reportWatch(watchReportBean)?.enqueue(LiveDataCallback(liveData))
    }

}
