/*
 * Declares live course endpoints for listing, detail, period lookup, appointment, watch history,
 * watch links and watch reporting. List calls take a QueryMap whose entries become URL query
 * parameters, and id calls substitute a path segment. Each method returns an unsent Call wrapping
 * its payload in TrainingBaseBean.
 */
package app.payment.api

import com.soldatix.training.bean.LiveCourseBean
import com.soldatix.training.bean.LiveDetailBean
import com.soldatix.training.bean.LiveListBean
import com.soldatix.training.bean.LivePeriod
import com.soldatix.training.bean.TrainingBaseBean
import com.soldatix.training.bean.WatchLinkBean
import com.soldatix.training.bean.WatchReportBean
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Course ids and period ids are separate: detail and appointment take a course id, while period
 * and watch-link take a period id.
 */
interface LiveCourseApi {

    /**
     * 直播课程列表
     */
    @GET("v1/live-course/list")
    fun listLiveCourses(
        @QueryMap params: Map<String, String>
    ): Call<TrainingBaseBean<LiveListBean<LiveCourseBean>>>

    /**
     * 获取直播课程详情
     */
    @GET("v2/live-course/detail/{courseId}")
    fun getLiveDetail(@Path("courseId") courseId: Long): Call<TrainingBaseBean<LiveDetailBean>>

    /**
     * 获取直播场次详情
     */
    @GET("v1/live-course/period/{periodId}")
    fun getLivePeriod(@Path("periodId") periodId: Long): Call<TrainingBaseBean<LivePeriod>>

    /**
     * 预约直播课
     */
    @POST("v1/live-course/appointment/{courseId}")
    fun makeAppointment(@Path("courseId") courseId: Long): Call<TrainingBaseBean<String>>

    /**
     * 观看过的直播列表
     */
    @GET("v1/live-course/watch-list")
    fun listWatchLiveCourses(@QueryMap params: Map<String, String>): Call<TrainingBaseBean<LiveListBean<LiveCourseBean>>>

    /**
     * 获取直播观看链接
     */
    @GET("v1/live-course/watch-link/{periodId}")
    fun getWatchLink(@Path("periodId") periodId: Long): Call<TrainingBaseBean<WatchLinkBean>>

    /**
     * Posts a WatchReportBean body, serialized by the converter, and receives a String payload.
     */
    @POST("v1/live-course/watch-report")
    fun reportWatch(@Body report: WatchReportBean): Call<TrainingBaseBean<String>>

}
