/*
 * Forwards each request to one method of the injected HomeApi and enqueues the returned call with
 * a LiveDataCallback built around the caller's MutableLiveData. No method returns a value, so the
 * caller must observe the liveData it passed in to see the outcome. The methods share only the api
 * field, keep no other state and need no order of calls.
 */
package app.payment

import androidx.lifecycle.MutableLiveData

import app.network.LiveDataCallback
import app.payment.api.HomeApi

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
import com.callalio.bean.RetrofitBaseBean

import javax.inject.Inject
import javax.inject.Singleton

/**
 * With javax.inject scoping, the injector supplies one shared instance, so every caller that
 * receives it sees the same api field.
 */
@Singleton
class CourseRepository @Inject constructor(
    api: HomeApi?
) {

    /**
     * Each method reads this field when it is called; while it is null, the safe calls skip the
     * request and the given liveData is never set.
     */
    var api: HomeApi? = api

    /**
     * 精彩直播
     */
    fun loadLiveCourses(liveData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<LiveListBean<LiveCourseBean>>>>) {
        api?.getWonderfulLiveCourses()?.enqueue(LiveDataCallback(liveData))
    }

    /**
     * Results come from getPlatformCourses as a plain list of CourseBean, not as a paged wrapper.
     */
    fun loadRecommendedCourses(liveData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<List<CourseBean>>>>) {
        api?.getPlatformCourses()?.enqueue(LiveDataCallback(liveData))
    }

    fun loadLecturers(liveData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<List<LecturerBean>>>>) {
        api?.getLecturerHomeList()?.enqueue(LiveDataCallback(liveData))
    }

    fun loadHotTag(liveData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<HotTagBean>>>) {
        api?.getTopHotTag()?.enqueue(LiveDataCallback(liveData))
    }

    fun loadSlideshows(liveData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<List<TrainingSlideshowBean>>>>) {
        api?.getSlideshows()?.enqueue(LiveDataCallback(liveData))
    }

    /**
     * The condition object goes to getRandomCourses as-is; no checks or defaults are applied here.
     */
    fun searchCourses(
        searchCondition: CourseSearchConditionBean,
        liveData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<CourseSearchResultBean>>>
    ) {
        api?.getRandomCourses(searchCondition)?.enqueue(LiveDataCallback(liveData))
    }

    fun loadRecommendChannels(liveData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<List<CourseRecommendChannelBean>>>>) {
        api?.getRecommendChannels()?.enqueue(LiveDataCallback(liveData))
    }

}
