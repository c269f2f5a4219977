/*
 * Declares home-screen endpoints as Retrofit calls: six parameterless GETs and one POST that
 * carries a search condition body. Each method returns an unsent Call, so nothing reaches the
 * network until the caller executes or enqueues it. Every payload comes wrapped in
 * TrainingBaseBean.
 */
package app.payment.api

import com.soldatix.training.bean.CourseBean
import com.soldatix.training.bean.CourseRecommendChannelBean
import com.soldatix.training.bean.CourseSearchConditionBean
import com.soldatix.training.bean.CourseSearchResultBean
import com.soldatix.training.bean.HotTagBean
import com.soldatix.training.bean.LecturerBean
import com.soldatix.training.bean.LiveCourseBean
import com.soldatix.training.bean.LiveListBean
import com.soldatix.training.bean.TrainingBaseBean
import com.soldatix.training.bean.TrainingSlideshowBean
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The slideshow path fixes its last segment, and the random-courses path has no v1/ prefix, so
 * both resolve against the base URL exactly as written. Only getRandomCourses takes input, and the
 * configured converter serializes it.
 */
interface HomeApi {

    /**
     * 一次性获取轮播图
     */
    @GET("v1/carousel-image/list-app-type/1")
    fun getSlideshows(): Call<TrainingBaseBean<List<TrainingSlideshowBean>>>

    /**
     * 获取精选课程渠道
     */
    @GET("v1/course/channel-list")
    fun getRecommendChannels(): Call<TrainingBaseBean<List<CourseRecommendChannelBean>>>

    /**
     * 获取平台课程列表
     */
    @GET("v1/course/platform-list")
    fun getPlatformCourses(): Call<TrainingBaseBean<List<CourseBean>>>

    /**
     * 获取精选直播课程
     */
    @GET("v1/live-course/wonderful-app")
    fun getWonderfulLiveCourses(): Call<TrainingBaseBean<LiveListBean<LiveCourseBean>>>

    /**
     * 获取精选老师
     */
    @GET("v1/lecturer/home-list")
    fun getLecturerHomeList(): Call<TrainingBaseBean<List<LecturerBean>>>

    /**
     * 获取随机推荐
     */
    @POST("course/randComplex")
    fun getRandomCourses(@Body condition: CourseSearchConditionBean): Call<TrainingBaseBean<CourseSearchResultBean>>

    /**
     * 获取热搜
     */
    @GET("v1/hot-tag/top")
    fun getTopHotTag(): Call<TrainingBaseBean<HotTagBean>>

}
