/*
 * A view model that exposes one MutableLiveData per live-course request and asks the injected
 * LiveRepository to fill it. Screens call a load or submit method and observe the matching field.
 * Each method passes its field to the repository, so results arrive asynchronously rather than as
 * return values.
 */
package app.training.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.di.component.DaggerViewModelComponent
import app.payment.LiveRepository
import com.soldatix.training.bean.LiveCourseBean
import com.soldatix.training.bean.LiveDetailBean
import com.soldatix.training.bean.LiveListBean
import com.soldatix.training.bean.LivePeriod
import com.soldatix.training.bean.TrainingBaseBean
import com.soldatix.training.bean.WatchLinkBean
import com.soldatix.training.bean.WatchReportBean
import com.callalio.bean.RetrofitBaseBean
import javax.inject.Inject

class LiveRoomViewModel : ViewModel() {

    /**
     * This is set by the Dagger component in init, and every load call is a no-op while it is
     * null.
     */
    @set:Inject
    var repository: LiveRepository? = null

    /**
     * A fresh component is built for each view model. This block runs after the repository
     * initializer above, so the null default does not overwrite the injected value.
     */
    init {
        DaggerViewModelComponent.create().inject(this)
    }

    val liveListData = MutableLiveData<RetrofitBaseBean<TrainingBaseBean<LiveListBean<LiveCourseBean>>>>()

    val liveDetailData = MutableLiveData<RetrofitBaseBean<TrainingBaseBean<LiveDetailBean>>>()

    val liveStatusData = MutableLiveData<RetrofitBaseBean<TrainingBaseBean<String>>>()

    val watchLinkData = MutableLiveData<RetrofitBaseBean<TrainingBaseBean<WatchLinkBean>>>()

    val livePeriodData = MutableLiveData<RetrofitBaseBean<TrainingBaseBean<LivePeriod>>>()

    val watchReportData = MutableLiveData<RetrofitBaseBean<TrainingBaseBean<String>>>()

    /**
     * This has the same type as liveListData but is a separate field, so results of loadCourseList
     * and loadLiveCourses reach different observers.
     */
    val courseListData = MutableLiveData<RetrofitBaseBean<TrainingBaseBean<LiveListBean<LiveCourseBean>>>>()

    fun loadLiveCourses(params: Map<String, String>) {
        repository?.searchLiveCourses(params, liveListData)
    }

    fun loadLivePeriod(id: Long) {
        repository?.loadLivePeriod(id, livePeriodData)
    }

    fun loadCourseList(params: Map<String, String>) {
        repository?.loadLiveCourseList(params, courseListData)
    }

    fun loadWatchLink(id: Long) {
        repository?.loadWatchLink(id, watchLinkData)
    }

    fun loadLiveDetail(id: Long) {
        repository?.loadLiveDetail(id, liveDetailData)
    }

    /**
     * The status is fetched through the repository's loadLiveRoomId and posted to liveStatusData.
     */
    fun loadLiveStatus(id: Long) {
        repository?.loadLiveRoomId(id, liveStatusData)
    }

    fun submitWatchReport(watchReportBean: WatchReportBean) {
        repository?.reportWatch(watchReportBean, watchReportData)
    }
}
