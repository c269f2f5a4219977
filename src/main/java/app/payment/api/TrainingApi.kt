/*
 * Declares training endpoints for membership, category trees, lecturers, course detail and search,
 * chapter media, learning progress and statistics, new-user activity, sharing and orders.
 * Identifiers go into path segments, filters into QueryMap query parameters, and structured inputs
 * into POST bodies. Each method returns an unsent Call with a TrainingBaseBean-wrapped payload.
 */
package app.payment.api

import com.soldatix.training.bean.CheckNewUserBean
import com.soldatix.training.bean.CommodityBean
import com.soldatix.training.bean.CourseBean
import com.soldatix.training.bean.CourseFileBean
import com.soldatix.training.bean.CourseLearningInfoBean
import com.soldatix.training.bean.CourseSearchResultBean
import com.soldatix.training.bean.CourseVideoBean
import com.soldatix.training.bean.GradeSubjectBean
import com.soldatix.training.bean.HotTagBean
import com.soldatix.training.bean.LecturerBean
import com.soldatix.training.bean.LiveShareInfoBean
import com.soldatix.training.bean.MyStatisticBean
import com.soldatix.training.bean.OrderListBean
import com.soldatix.training.bean.OrderListSearchCondition
import com.soldatix.training.bean.ShareCallbackBody
import com.soldatix.training.bean.ShareInfoBody
import com.soldatix.training.bean.TrainingBaseBean
import com.soldatix.training.bean.TrainingCategoryBean
import com.soldatix.training.bean.TrainingPagingBean
import com.soldatix.training.bean.TrainingResponseListBean
import com.soldatix.training.bean.TrainingUserInfoBean
import com.soldatix.training.bean.TrainingVideoProgressBean
import com.soldatix.training.bean.UserLearnInsertBean
import com.soldatix.training.bean.UserMemberInfoBean
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Every path is relative and resolves against the Retrofit base URL. getCourseFileUrl fixes its
 * last segment to jpg, so only the id varies.
 */
interface TrainingApi {

    /**
     * 获取当前用户的会员信息
     */
    @GET("v1/user-vip/get-all-me")
    fun getUserVipInfo(): Call<TrainingBaseBean<TrainingUserInfoBean>>

    /**
     * 查询会员商品列表
     */
    @GET("v1/commodity/list-vip")
    fun listVipCommodities(): Call<TrainingBaseBean<List<CommodityBean>>>

    /**
     * 查询年级科目树
     */
    @GET("v1/grade-subject-node/tree")
    fun getGradeSubjectTree(): Call<TrainingBaseBean<List<GradeSubjectBean>>>

    /**
     * 培训课程分类树
     */
    @GET("v1/course-category/tree")
    fun getCategoryTree(): Call<TrainingBaseBean<List<TrainingCategoryBean>>>

    /**
     * 查询热门标签列表
     */
    @GET("v1/hot-tag/query")
    fun searchHotTags(@QueryMap params: Map<String, String>): Call<TrainingBaseBean<TrainingPagingBean<HotTagBean>>>

    /**
     * 查询讲师详情
     */
    @GET("v1/lecturer/query/{id}")
    fun getLecturer(@Path("id") id: String): Call<TrainingBaseBean<LecturerBean>>

    /**
     * 获取课程详情
     */
    @GET("v1/course/detail/{id}")
    fun getCourseDetail(@Path("id") id: Long): Call<TrainingBaseBean<CourseBean>>

    /**
     * 获取讲师课程列表
     */
    @GET("v1/course/lecturer-list")
    fun listLecturerCourses(@QueryMap params: Map<String, String>): Call<TrainingBaseBean<TrainingPagingBean<CourseBean>>>

    /**
     * 获取可关联课程列表
     */
    @GET("v1/course/search-correlation/{id}")
    fun searchCorrelatedCourses(@Path("id") id: Long): Call<TrainingBaseBean<TrainingPagingBean<CourseBean>>>

    /**
     * 获取视频路径
     */
    @GET("v1/course-chapter/video-url/{id}/{videoType}")
    fun getCourseVideoUrl(@Path("id") id: Long, @Path("videoType") videoType: String): Call<TrainingBaseBean<CourseVideoBean>>

    /**
     * 获取文档路径
     */
    @GET("v1/course-chapter/file-url/{id}/jpg")
    fun getCourseFileUrl(@Path("id") id: Long): Call<TrainingBaseBean<CourseFileBean>>

    /**
     * Returns the progress for the id in the path as an Int payload.
     */
    @GET("v1/course-chapter/learn-progress/{id}")
    fun getLearnProgress(@Path("id") id: Long): Call<TrainingBaseBean<Int>>

    /**
     * Takes the course id as a String, unlike the Long ids elsewhere. Retrofit inserts its text
     * into the path, URL-encoded by default.
     */
    @GET("v1/user-learn/position/{courseId}")
    fun getLearnPosition(@Path("courseId") courseId: String): Call<TrainingBaseBean<TrainingVideoProgressBean>>

    /**
     * Posts a UserLearnInsertBean body and receives the same bean type back as the payload.
     */
    @POST("v1/user-learn/add")
    fun insertUserLearn(@Body bean: UserLearnInsertBean): Call<TrainingBaseBean<UserLearnInsertBean>>

    /**
     * A POST with no parameters and no body; the response data is a CheckNewUserBean.
     */
    @POST("v1/activity/checkNewUser")
    fun checkNewUser(): Call<TrainingBaseBean<CheckNewUserBean>>

    /**
     * Also sends no body. The payload type is Unit, so callers use only the TrainingBaseBean
     * wrapper.
     */
    @POST("v1/activity/claimNewUser")
    fun claimNewUser(): Call<TrainingBaseBean<Unit>>

    @GET("v1/user-learn/overall-statistic")
    fun getOverallStatistic(): Call<TrainingBaseBean<MyStatisticBean>>

    /**
     * Query map entries become query parameters. The result is a TrainingResponseListBean, a
     * different list wrapper from TrainingPagingBean.
     */
    @GET("v1/user-learn/course-statistic")
    fun getCourseStatistics(@QueryMap params: Map<String, String>): Call<TrainingBaseBean<TrainingResponseListBean<CourseLearningInfoBean>>>

    /**
     * This keyword search and searchCourses below share the CourseSearchResultBean result type but
     * call different paths.
     */
    @GET("v1/course/search-by-keyword")
    fun searchCoursesByKeyword(@QueryMap params: Map<String, String>): Call<TrainingBaseBean<CourseSearchResultBean>>

    @GET("v1/course/search-complex")
    fun searchCourses(@QueryMap params: Map<String, String>): Call<TrainingBaseBean<CourseSearchResultBean>>

    @POST("v1/share/info")
    fun getShareInfo(@Body body: ShareInfoBody): Call<TrainingBaseBean<LiveShareInfoBean>>

    /**
     * Posts a ShareCallbackBody; the payload is a Boolean.
     */
    @POST("v1/share/callback")
    fun shareCallback(@Body body: ShareCallbackBody): Call<TrainingBaseBean<Boolean>>

    @GET("v1/user-member/info")
    fun getUserMemberInfo(): Call<TrainingBaseBean<UserMemberInfoBean>>

    /**
     * Order search sends its condition as a POST body rather than a QueryMap and returns a
     * TrainingResponseListBean of OrderListBean.
     */
    @POST("v1/bill/search-by-me")
    fun searchOrders(@Body condition: OrderListSearchCondition): Call<TrainingBaseBean<TrainingResponseListBean<OrderListBean>>>

}
