/*
 * Supplies home-screen data as MutableLiveData fields, each filled by a repository call that
 * receives the field itself as its target. The methods return nothing, so observers read each
 * result from the matching field. Every method goes through homeRepository with a safe call, so it
 * silently does nothing if injection left that reference null.
 */
package app.training.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.di.component.DaggerRepositoryComponent
import app.payment.CourseRepository
import app.payment.TrainingRepository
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

class HomeViewModel : ViewModel() {
    val slideshows: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<List<TrainingSlideshowBean>>>> = MutableLiveData()
    val courseSearchResults: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<CourseSearchResultBean>>> = MutableLiveData()
    val courseSearchPage: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<CourseSearchResultBean>>> = MutableLiveData()
    val courseSearchFilter: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<CourseSearchResultBean>>> = MutableLiveData()
    val courseSearchByKeyword: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<CourseSearchResultBean>>> = MutableLiveData()
    val courseSearchByCategory: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<CourseSearchResultBean>>> = MutableLiveData()
    val liveCourses: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<LiveListBean<LiveCourseBean>>>> = MutableLiveData()
    val courses: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<List<CourseBean>>>> = MutableLiveData()
    val lecturers: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<List<LecturerBean>>>> = MutableLiveData()
    val recommendChannels: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<List<CourseRecommendChannelBean>>>> = MutableLiveData()
    val hotTagData: MutableLiveData<RetrofitBaseBean<TrainingBaseBean<HotTagBean>>> = MutableLiveData()

    /**
     * Dagger's member injection assigns this through the annotated setter, which is why it is a
     * nullable var starting at null.
     */
    @set:Inject
    var homeRepository: CourseRepository? = null

    @set:Inject
    var courseRepository: TrainingRepository? = null

    /**
     * This block must stay below both repository declarations: initializers run in written order,
     * and a null initializer running after injection would wipe the injected value.
     */
    init {
        // Injects both repositories through their setters
        DaggerRepositoryComponent.create().inject(this)
    }

    /**
     * searchByCategory and searchByKeyword make the same searchCourses call. Only the condition
     * bean's contents and the target field differ, so category and keyword results never overwrite
     * each other.
     */
    fun searchByCategory(searchCondition: CourseSearchConditionBean){
        homeRepository?.searchCourses(searchCondition,courseSearchByCategory)
    }

    fun searchByKeyword(searchCondition: CourseSearchConditionBean){
        homeRepository?.searchCourses(searchCondition,courseSearchByKeyword)
    }

    fun fetchRecommendChannels(){
        homeRepository?.loadRecommendChannels(recommendChannels)
    }

    fun fetchLiveCourses(){
        homeRepository?.loadLiveCourses(liveCourses)
    }

    fun fetchCourses(){
        homeRepository?.loadRecommendedCourses(courses)
    }

    fun fetchLecturers(){
        homeRepository?.loadLecturers(lecturers)
    }

    /**
     * Fills hotTagData with a single HotTagBean payload, unlike the paged hot-tag list that
     * CourseViewModel exposes.
     */
    fun fetchHotTags(){
        homeRepository?.loadHotTag(hotTagData)
    }

    fun fetchSlideshows(){
        homeRepository?.loadSlideshows(slideshows)
    }

}
