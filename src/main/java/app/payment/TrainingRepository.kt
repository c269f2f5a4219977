/*
 * Maps each training-related request onto one method of the injected TrainingApi and enqueues the
 * returned call with a LiveDataCallback around the caller's MutableLiveData, which is the only way
 * results reach the caller. Ids, query maps and request bodies are passed through unchanged, with
 * no validation, caching or merging. Several pairs of methods share a result type but reach
 * different endpoints, so choosing the right method matters more than the payload type. No state
 * beyond the api field is kept, so calls can be made in any order.
 */
package app.payment

import androidx.lifecycle.MutableLiveData

import app.network.LiveDataCallback
import app.payment.api.TrainingApi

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
import com.callalio.bean.RetrofitBaseBean

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Scoped by javax.inject, so callers that receive it through the injector share one instance and
 * its api field.
 */
@Singleton
class TrainingRepository @Inject constructor(
    api: TrainingApi?
) {

    /**
     * Each method reads this field when it is called, so replacing it affects only later calls;
     * while it is null, every request is skipped without touching liveData.
     */
    var api: TrainingApi? = api

    /**
     * 查询课程下载链接
     */
    fun loadCourseFiles(courseId: Long, liveData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<CourseFileBean>>>) {
        api?.getCourseFileUrl(courseId)?.enqueue(LiveDataCallback(liveData))
    }

    /**
     * 获取课程分类树
     */
    fun loadCategories(liveData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<List<TrainingCategoryBean>>>>) {
        api?.getCategoryTree()?.enqueue(LiveDataCallback(liveData))
    }

    /**
     * 获取年级科目
     */
    fun loadGradeSubjects(liveData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<List<GradeSubjectBean>>>>) {
        api?.getGradeSubjectTree()?.enqueue(LiveDataCallback(liveData))
    }

    /**
     * 根据关键词搜索
     */
    fun searchCourses(
        params: Map<String, String>,
        liveData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<CourseSearchResultBean>>>
    ) {
        // Keyword search goes through searchCoursesByKeyword; searchCourseByParams takes the same
        // map type and result type but calls searchCourses instead.
        api?.searchCoursesByKeyword(params)?.enqueue(LiveDataCallback(liveData))
    }

    /**
     * 查询用户vip信息
     */
    fun loadMemberInfo(liveData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<UserMemberInfoBean>>>) {
        api?.getUserMemberInfo()?.enqueue(LiveDataCallback(liveData))
    }

    /**
     * 查询用户基础信息
     */
    fun loadUserInfo(liveData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<TrainingUserInfoBean>>>) {
        // Calls getUserVipInfo, whose result is typed TrainingUserInfoBean; loadMemberInfo is the
        // method that yields UserMemberInfoBean.
        api?.getUserVipInfo()?.enqueue(LiveDataCallback(liveData))
    }

    /**
     * 获取vip商品价格
     */
    fun loadCommodities(liveData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<List<CommodityBean>>>>) {
        api?.listVipCommodities()?.enqueue(LiveDataCallback(liveData))
    }

    /**
     * 查询学习状态
     */
    fun loadLearnStatus(
        spkClassId: Long,
        liveData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<Int>>>
    ) {
        // spkClassId is forwarded to getLearnProgress, and the status comes back as a bare Int
        // inside TrainingBaseBean.
        api?.getLearnProgress(spkClassId)?.enqueue(LiveDataCallback(liveData))
    }

    /**
     * 查询相关课程
     */
    fun loadCoursesByCategory(
        categoryId: Long,
        liveData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<TrainingPagingBean<CourseBean>>>>
    ) {
        // categoryId is the only argument sent to searchCorrelatedCourses; no page index is
        // passed, so that call decides which page comes back in the TrainingPagingBean.
        api?.searchCorrelatedCourses(categoryId)?.enqueue(LiveDataCallback(liveData))
    }

    /**
     * 搜索课程
     */
    fun searchCourseByParams(
        params: Map<String, String>,
        liveData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<CourseSearchResultBean>>>
    ) {
        api?.searchCourses(params)?.enqueue(LiveDataCallback(liveData))
    }

    fun loadHotTags(
        params: Map<String, String>,
        liveData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<TrainingPagingBean<HotTagBean>>>>
    ) {
        // Unlike CourseRepository.loadHotTag, which takes no parameters and yields one HotTagBean,
        // this method forwards params and returns a paged result.
        api?.searchHotTags(params)?.enqueue(LiveDataCallback(liveData))
    }

    /**
     * 查询老师课程
     */
    fun loadCoursesPaged(
        params: Map<String, String>,
        liveData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<TrainingPagingBean<CourseBean>>>>
    ) {
        // Calls listLecturerCourses, so any lecturer or paging keys must already be in params.
        api?.listLecturerCourses(params)?.enqueue(LiveDataCallback(liveData))
    }

    /**
     * 查询课程学情统计
     */
    fun loadLearningInfos(
        params: Map<String, String>,
        liveData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<TrainingResponseListBean<CourseLearningInfoBean>>>>
    ) {
        api?.getCourseStatistics(params)?.enqueue(LiveDataCallback(liveData))
    }

    /**
     * 查询我的统计
     */
    fun loadMyStatistics(
        liveData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<MyStatisticBean>>>
    ) {
        api?.getOverallStatistic()?.enqueue(LiveDataCallback(liveData))
    }

    /**
     * Issues claimNewUser; the payload type is Unit, so observers can act only on the arrival of
     * the response, not on returned data.
     */
    fun loadEmptyResult(liveData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<Unit>>>) {
        api?.claimNewUser()?.enqueue(LiveDataCallback(liveData))
    }

    fun loadCourse(
        courseId: Long,
        liveData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<CourseBean>>>
    ) {
        api?.getCourseDetail(courseId)?.enqueue(LiveDataCallback(liveData))
    }

    /**
     * courseId is a String here, unlike the Long ids of loadCourse and loadCourseVideo, and it is
     * sent to getLearnPosition.
     */
    fun loadVideoProgress(
        courseId: String,
        liveData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<TrainingVideoProgressBean>>>
    ) {
        api?.getLearnPosition(courseId)?.enqueue(LiveDataCallback(liveData))
    }

    fun loadCourseVideo(
        courseId: Long,
        videoClarity: String,
        liveData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<CourseVideoBean>>>
    ) {
        // courseId and videoClarity are forwarded in that order; the clarity string is not checked
        // here.
        api?.getCourseVideoUrl(courseId, videoClarity)?.enqueue(LiveDataCallback(liveData))
    }

    fun requestShareInfo(
        shareInfoBody: ShareInfoBody,
        liveData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<LiveShareInfoBean>>>
    ) {
        api?.getShareInfo(shareInfoBody)?.enqueue(LiveDataCallback(liveData))
    }

    fun reportShareCallback(
        shareCallbackBody: ShareCallbackBody,
        liveData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<Boolean>>>
    ) {
        // Nothing ties this call to an earlier requestShareInfo; any order between the two is left
        // to the caller.
        api?.shareCallback(shareCallbackBody)?.enqueue(LiveDataCallback(liveData))
    }

    fun searchOrders(
        search: OrderListSearchCondition,
        liveData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<TrainingResponseListBean<OrderListBean>>>>
    ) {
        // The search condition object is sent unchanged; results come back as a
        // TrainingResponseListBean of OrderListBean.
        api?.searchOrders(search)?.enqueue(LiveDataCallback(liveData))
    }

    fun insertUserLearn(
        userLearn: UserLearnInsertBean,
        liveData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<UserLearnInsertBean>>>
    ) {
        // The same UserLearnInsertBean type is both sent and delivered back through liveData.
        api?.insertUserLearn(userLearn)?.enqueue(LiveDataCallback(liveData))
    }

    fun checkNewUser(liveData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<CheckNewUserBean>>>) {
        // checkNewUser and claimNewUser are independent calls here; this class enforces no order
        // between them.
        api?.checkNewUser()?.enqueue(LiveDataCallback(liveData))
    }

    fun loadLecturer(
        lecturerId: String,
        liveData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<LecturerBean>>>
    ) {
        // lecturerId is a String and is passed to getLecturer unchanged.
        api?.getLecturer(lecturerId)?.enqueue(LiveDataCallback(liveData))
    }

}
