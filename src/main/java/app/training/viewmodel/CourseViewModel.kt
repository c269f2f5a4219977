/*
 * Exposes training-course data to the UI as MutableLiveData fields, each filled by a
 * TrainingRepository that is injected when the ViewModel is built. Each fetch or submit method
 * passes its arguments and one target LiveData to a repository call, so results reach the screen
 * only through that field and callers observe the field rather than the method. Some repository
 * calls feed more than one field, which keeps results for different requests apart. If injection
 * leaves the repository null, every method does nothing, because each call goes through a safe
 * call.
 */
package app.training.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.di.component.DaggerServiceComponent
import app.payment.TrainingRepository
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

/**
 * The class holds no request logic of its own. Every field wraps its payload as RetrofitBaseBean
 * around TrainingBaseBean, so observers unwrap two layers before reaching the data.
 */
class CourseViewModel : ViewModel() {
    /**
     * These two search fields share a payload type but are filled by different repository calls:
     * searchCourseByParams fills this one and searchCourses fills filteredSearchResults. An
     * observer of one therefore never receives the other's response.
     */
    val courseSearchResult: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<CourseSearchResultBean>>> = MutableLiveData()
    val filteredSearchResults: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<CourseSearchResultBean>>> = MutableLiveData()
    /**
     * Both course and courseDetail are filled by loadCourse. fetchCourse writes here and
     * fetchCourseDetail writes courseDetail, so two observers can request courses independently
     * without overwriting each other.
     */
    val course: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<CourseBean>>> = MutableLiveData()
    val courseDetail: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<CourseBean>>> = MutableLiveData()
    val courseVideos: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<CourseVideoBean>>> = MutableLiveData()
    val courseFiles: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<CourseFileBean>>> = MutableLiveData()
    val trainingCategories: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<List<TrainingCategoryBean>>>> = MutableLiveData()
    val gradeSubjects: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<List<GradeSubjectBean>>>> = MutableLiveData()
    val hotTags: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<TrainingPagingBean<HotTagBean>>>> = MutableLiveData()
    val userInfo: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<TrainingUserInfoBean>>> = MutableLiveData()
    val userMemberInfo: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<UserMemberInfoBean>>> = MutableLiveData()
    val commodities: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<List<CommodityBean>>>> = MutableLiveData()
    val myStatistic: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<MyStatisticBean>>> = MutableLiveData()
    val courseLearningInfos: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<TrainingResponseListBean<CourseLearningInfoBean>>>> = MutableLiveData()
    val orderList: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<TrainingResponseListBean<OrderListBean>>>> = MutableLiveData()
    val userLearnInsert: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<UserLearnInsertBean>>> = MutableLiveData()
    val checkNewUser: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<CheckNewUserBean>>> = MutableLiveData()
    val unitResult: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<Unit>>> = MutableLiveData()
    /**
     * videoProgress and videoProgressUpdate are both filled by loadVideoProgress with the same
     * argument. Which field gets the response depends only on whether fetchVideoProgress or
     * fetchVideoProgressUpdate was called.
     */
    val videoProgress: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<TrainingVideoProgressBean>>> = MutableLiveData()
    val videoProgressUpdate: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<TrainingVideoProgressBean>>> = MutableLiveData()
    val pagedCourses: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<TrainingPagingBean<CourseBean>>>> = MutableLiveData()
    val lecturer: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<LecturerBean>>> = MutableLiveData()
    val pagedCourseList: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<TrainingPagingBean<CourseBean>>>> = MutableLiveData()
    val count: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<Int>>> = MutableLiveData()
    val liveShareInfo: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<LiveShareInfoBean>>> = MutableLiveData()
    val booleanResult: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<Boolean>>> = MutableLiveData()

    /**
     * The annotation targets the setter, so Dagger's member injection assigns the repository
     * through it after the object exists. That is why the property is a nullable var that starts
     * at null.
     */
    @set:Inject
    var repository: TrainingRepository? = null

    /**
     * Kotlin runs property initializers and init blocks in the order they are written. If this
     * block were moved above repository's declaration, the null initializer would run after
     * injection and erase the injected value.
     */
    init {
        // Injects the repository through its setter
        DaggerServiceComponent.create().inject(this)
    }

    fun fetchTrainingCategories() {
        repository?.loadCategories(trainingCategories)
    }

    fun fetchGradeSubjects() {
        repository?.loadGradeSubjects(gradeSubjects)
    }

    fun fetchMyStatistic() {
        repository?.loadMyStatistics(myStatistic)
    }

    fun fetchUserMemberInfo() {
        repository?.loadMemberInfo(userMemberInfo)
    }

    fun fetchUserInfo() {
        repository?.loadUserInfo(userInfo)
    }

    fun fetchCommodities() {
        repository?.loadCommodities(commodities)
    }

    fun fetchCourseFiles(courseId: Long) {
        repository?.loadCourseFiles(courseId, courseFiles)
    }

    fun fetchUnitResult() {
        repository?.loadEmptyResult(unitResult)
    }

    fun searchCourses(params: Map<String, String>) {
        repository?.searchCourseByParams(params, courseSearchResult)
    }

    fun fetchHotTags(params: Map<String, String>) {
        repository?.loadHotTags(params, hotTags)
    }

    fun fetchPagedCourses(params: Map<String, String>) {
        repository?.loadCoursesPaged(params, pagedCourses)
    }

    fun fetchCourseDetail(courseId: Long) {
        repository?.loadCourse(courseId, courseDetail)
    }

    fun searchCoursesFiltered(params: Map<String, String>) {
        repository?.searchCourses(params, filteredSearchResults)
    }

    fun fetchVideoProgressUpdate(courseId: String) {
        repository?.loadVideoProgress(courseId, videoProgressUpdate)
    }

    fun fetchVideoProgress(courseId: String) {
        repository?.loadVideoProgress(courseId, videoProgress)
    }

    fun fetchLecturer(lecturerId: String) {
        repository?.loadLecturer(lecturerId, lecturer)
    }

    fun fetchCourse(courseId: Long) {
        repository?.loadCourse(courseId, course)
    }

    fun fetchCheckNewUser() {
        repository?.checkNewUser(checkNewUser)
    }

    /**
     * Passes the course id to loadLearnStatus, and the Int result is published through count.
     */
    fun fetchCount(courseId: Long) {
        repository?.loadLearnStatus(courseId, count)
    }

    fun fetchLearningInfos(params: Map<String,String>) {
        repository?.loadLearningInfos(params, courseLearningInfos)
    }

    /**
     * The courseId argument is forwarded as the id for loadCoursesByCategory.
     */
    fun fetchPagedCourseList(courseId: Long) {
        repository?.loadCoursesByCategory(courseId, pagedCourseList)
    }

    /**
     * videoClarity is passed through as given, with no check here.
     */
    fun fetchCourseVideos(courseId: Long, videoClarity: String) {
        repository?.loadCourseVideo(courseId, videoClarity, courseVideos)
    }

    fun fetchOrderList(search: OrderListSearchCondition) {
        repository?.searchOrders(search, orderList)
    }

    /**
     * The result of this call arrives in userLearnInsert, not as a return value.
     */
    fun submitUserLearn(userLearn: UserLearnInsertBean){
        repository?.insertUserLearn(userLearn, userLearnInsert)
    }

    fun fetchLiveShareInfo(shareInfoBody: ShareInfoBody) {
        repository?.requestShareInfo(shareInfoBody, liveShareInfo)
    }

    /**
     * No other method writes booleanResult, so any value observed there comes from this share
     * callback. unitResult is likewise written only by fetchUnitResult.
     */
    fun submitShareCallback(shareCallbackBody: ShareCallbackBody) {
        repository?.reportShareCallback(shareCallbackBody, booleanResult)
    }
}
