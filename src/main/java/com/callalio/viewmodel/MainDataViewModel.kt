/*
 * Gives each kind of server response its own MutableLiveData field and gives each request a public
 * method. A screen observes a field and then calls the method that fills it. Each method passes
 * its arguments, plus the LiveData it targets, to the injected CommonRepository and returns
 * nothing. The view model never sets a value on its own LiveData, so every value observers see
 * comes from the repository. Some fields are shared by several methods, and view-point tracking
 * goes to an analytics client instead of the repository.
 */
package com.callalio.viewmodel

import com.soldatix.autotrack.android.sdk.DataAPI
import org.json.JSONObject
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.di.component2.DaggerMainDataComponent

import com.soldatix.client.repository.CommonRepository
import com.callalio.bean.AddressBean
import com.callalio.bean.AgreementVersionBean
import com.callalio.bean.AnalysisBean
import com.callalio.bean.AppSdkSettingBean
import com.callalio.bean.CatalogBean
import com.callalio.bean.CollectBean
import com.callalio.bean.DepartmentBean
import com.callalio.bean.FeaturetypeBean
import com.callalio.bean.FeedbackListBean
import com.callalio.bean.FeedbackSubmitBody
import com.callalio.bean.FeedbackTypeBean
import com.callalio.bean.FilterBean
import com.callalio.bean.GradeBean
import com.callalio.bean.LinkBean
import com.callalio.bean.MultipleFilterBean
import com.callalio.bean.NearbyInfoBean
import com.callalio.bean.NearbyPersonListBean
import com.callalio.bean.NearbyViewListBean
import com.callalio.bean.PapertypeBean
import com.callalio.bean.ProvinceBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SchoolListBean
import com.callalio.bean.SearchAggregateBean
import com.callalio.bean.SearchKeyword
import com.callalio.bean.ShareInfoBean
import com.callalio.bean.SoftcateBean
import com.callalio.bean.SoftpriceBean
import com.callalio.bean.SofttypeBean
import com.callalio.bean.StudyingPhase
import com.callalio.bean.SubjectBean
import com.callalio.bean.SubjectcateBean
import com.callalio.bean.SubjecttypeBean
import com.callalio.bean.TextBookVersionBean
import com.callalio.bean.UploadFileBean
import com.callalio.bean.YearBean

import okhttp3.MultipartBody

import javax.inject.Inject

/**
 * Results arrive through fields, not return values, so a screen can attach its observer before or
 * after the call. LiveData hands its latest value to a newly active observer, so a late observer
 * still gets the last result.
 */
class MainDataViewModel : ViewModel() {

    @set:Inject
    var repository: CommonRepository? = null

    /**
     * Kotlin runs property initializers and init blocks in declaration order. This block must stay
     * below the repository declaration: if it were placed above, the later "= null" initializer
     * would overwrite the injected instance. Each view model instance creates its own component.
     */
    init {
        DaggerMainDataComponent.create().inject(this)
    }

    /**
     * 专辑
     */
    val multipleFilterList = MutableLiveData<RetrofitBaseBean<List<MultipleFilterBean>>>()

    val linkInfo = MutableLiveData<RetrofitBaseBean<LinkBean>>()

    /**
     * Five fields carry List<FilterBean>, and each is fed by a different repository call:
     * getFilterChoices, getFilteredOptions, getFilterResults, getFilterOptions and getFilters. An
     * observer must watch the field that matches the method it calls.
     */
    val filterList = MutableLiveData<RetrofitBaseBean<List<FilterBean>>>()

    val appSdkSetting = MutableLiveData<RetrofitBaseBean<AppSdkSettingBean>>()

    val filterOptions = MutableLiveData<RetrofitBaseBean<List<FilterBean>>>()

    val multipleFilterOptions = MutableLiveData<RetrofitBaseBean<List<MultipleFilterBean>>>()

    val filterListByParams = MutableLiveData<RetrofitBaseBean<List<FilterBean>>>()

    val filterListWithFlag = MutableLiveData<RetrofitBaseBean<List<FilterBean>>>()

    val filterListFor = MutableLiveData<RetrofitBaseBean<List<FilterBean>>>()

    val hotWordList = MutableLiveData<RetrofitBaseBean<List<String>>>()

    val searchAggregate = MutableLiveData<RetrofitBaseBean<SearchAggregateBean>>()

    val searchSuggestionList = MutableLiveData<RetrofitBaseBean<List<String>>>()

    val collectInfo = MutableLiveData<RetrofitBaseBean<CollectBean>>()

    val departmentList = MutableLiveData<RetrofitBaseBean<List<DepartmentBean>>>()

    val subjectList = MutableLiveData<RetrofitBaseBean<List<SubjectBean>>>()

    /**
     * This is kept apart from subjectList, so both subject queries can hold results at once
     * without one replacing the other for observers.
     */
    val subjectListAlt = MutableLiveData<RetrofitBaseBean<List<SubjectBean>>>()

    val textbookVersionList =
        MutableLiveData<RetrofitBaseBean<List<TextBookVersionBean>>>()

    val gradeList = MutableLiveData<RetrofitBaseBean<List<GradeBean>>>()

    val softTypeList = MutableLiveData<RetrofitBaseBean<List<SofttypeBean>>>()

    val softCateList = MutableLiveData<RetrofitBaseBean<List<SoftcateBean>>>()

    val softPriceList = MutableLiveData<RetrofitBaseBean<List<SoftpriceBean>>>()

    val featureTypeList =
        MutableLiveData<RetrofitBaseBean<List<FeaturetypeBean>>>()

    val provinceList = MutableLiveData<RetrofitBaseBean<List<ProvinceBean>>>()

    val paperTypeList = MutableLiveData<RetrofitBaseBean<List<PapertypeBean>>>()

    val yearList = MutableLiveData<RetrofitBaseBean<List<YearBean>>>()

    /**
     * The names cross here. getYears fills this field through repository.getYears, while
     * getYearList fills yearList through getYearOptions.
     */
    val yearListAlt = MutableLiveData<RetrofitBaseBean<List<YearBean>>>()

    val subjectTypeList =
        MutableLiveData<RetrofitBaseBean<List<SubjecttypeBean>>>()

    val subjectCateList =
        MutableLiveData<RetrofitBaseBean<List<SubjectcateBean>>>()

    val schoolList = MutableLiveData<RetrofitBaseBean<SchoolListBean>>()

    val catalogList = MutableLiveData<RetrofitBaseBean<List<CatalogBean>>>()
    /**
     * getCatalogListAlt fills this field through repository.getKnowledgeList, not getCatalogList.
     */
    val catalogListAlt = MutableLiveData<RetrofitBaseBean<List<CatalogBean>>>()

    val agreementVersion = MutableLiveData<RetrofitBaseBean<AgreementVersionBean>>()

    val shareInfo = MutableLiveData<RetrofitBaseBean<ShareInfoBean>>()

    val feedbackTypeList = MutableLiveData<RetrofitBaseBean<List<FeedbackTypeBean>>>()

    val uploadFileList = MutableLiveData<RetrofitBaseBean<List<UploadFileBean>>>()

    /**
     * updateNearbyInfo, submitFeedback and checkNearbyStatus all target this field. The Boolean
     * alone does not say which request produced it, so a screen running more than one of them must
     * track which one is pending.
     */
    val submitResult = MutableLiveData<RetrofitBaseBean<Boolean>>()

    val feedbackList = MutableLiveData<RetrofitBaseBean<FeedbackListBean>>()

    val studyingPhase = MutableLiveData<RetrofitBaseBean<StudyingPhase>>()

    /**
     * getNearbyPersonsByPage and getNearbyPersons both pass this same field, so observers see one
     * stream for both kinds of nearby-person query.
     */
    val nearbyPersonList = MutableLiveData<RetrofitBaseBean<NearbyPersonListBean>>()

    val nearbyViewList = MutableLiveData<RetrofitBaseBean<NearbyViewListBean>>()

    /**
     * Typed as Any and shared by getCityInfo, getDefaultInfo and getProvinceDetail. An observer
     * must know which of these it called and cast the data to match.
     */
    val objectResult = MutableLiveData<RetrofitBaseBean<Any>>()

    val addressInfo = MutableLiveData<RetrofitBaseBean<AddressBean>>()

    val searchKeywordList =
        MutableLiveData<RetrofitBaseBean<List<SearchKeyword>>>()

    public fun fetchAgreementVersion() {
        repository?.getAgreementVersion(agreementVersion)
    }

    public fun getFeedbackTypes() {
        repository?.getFeedbackTypes(feedbackTypeList)
    }

    public fun fetchAppSdkSetting() {
        repository?.getAppSdkSetting(appSdkSetting)
    }

    public fun getAlbumFilters(albumTypeId: String, stageId: String) {
        repository?.getAlbumFilters(albumTypeId, stageId, multipleFilterList)
    }

    /**
     * The result goes to filterListWithFlag, not filterOptions. filterOptions is filled by
     * getFilterOptionList.
     */
    public fun getFilterOptions(canNoNetwork: Boolean) {
        repository?.getFilterOptions(canNoNetwork, filterListWithFlag)
    }

    public fun getCollectInfo(params: Map<String, String>) {
        repository?.getCollectInfo(params, collectInfo)
    }

    public fun getMultipleFilters(params: Map<String, String>) {
        repository?.getMultipleFilters(params, multipleFilterOptions)
    }

    /**
     * Fills subjectList with the caller's flag. getSubjectListAlt uses the same repository method
     * with a different target.
     */
    public fun getSubjects(status: Int, flag: Boolean) {
        repository?.getSubjects(status, flag, subjectList)
    }

    public fun getFilters(flag: Boolean) {
        repository?.getFilters(flag, filterListFor)
    }

    /**
     * Uses repository.getYears and fills yearListAlt. For yearList, call getYearList.
     */
    public fun getYears(flag: Boolean) {
        repository?.getYears(flag, yearListAlt)
    }

    public fun getSearchAggregate(params: Map<String, String>) {
        repository?.getSearchAggregate(params, searchAggregate)
    }

    public fun getShareInfo(params: Map<String, String>) {
        repository?.getShareInfo(params, shareInfo)
    }

    /** Records that a page was viewed (params: id, targetType) as an analytics event. */
    public fun addViewPoint(params: Map<String, String>) {
        // If getInstance() returns null, the event is dropped without error. Otherwise the map's
        // entries become properties of a JSON object sent under the event name "view_point". No
        // LiveData is touched, so there is nothing to observe.
        DataAPI.getInstance()?.track("view_point", JSONObject(params))
    }

    public fun getTextBookVersions(params: Map<String, String>) {
        repository?.getTextBookVersions(params, textbookVersionList)
    }

    public fun getAddress(hash: String) {
        repository?.getAddress(hash, addressInfo)
    }

    public fun getSearchKeywords(position: String) {
        repository?.getSearchKeywords(position, searchKeywordList)
    }

    public fun getSearchSuggestions(keyword: String) {
        repository?.getSearchSuggestions(keyword, searchSuggestionList)
    }

    public fun getAnalysisLink(analysisBean: AnalysisBean) {
        repository?.getAnalysisLink(analysisBean, linkInfo)
    }

    public fun getDepartments(status: Boolean, flag: Boolean) {
        repository?.getDepartments(status, flag, departmentList)
    }

    public fun getSoftPrices(flag: Boolean) {
        repository?.getSoftPrices(flag, softPriceList)
    }

    public fun getSoftTypes(status: Int, flag: Boolean) {
        repository?.getSoftTypes(status, flag, softTypeList)
    }

    /**
     * Calls getYearOptions, not getYears, and fills yearList.
     */
    public fun getYearList(flag: Boolean) {
        repository?.getYearOptions(flag, yearList)
    }

    public fun getSubjectTypes(status: Int, flag: Boolean) {
        repository?.getSubjectTypes(status, flag, subjectTypeList)
    }

    public fun getSchoolList(params: Map<String, String>) {
        repository?.getSchoolList(params, schoolList)
    }

    /**
     * Calls repository.getFilterChoices and fills filterList.
     */
    public fun getFilterList(flag: Boolean) {
        repository?.getFilterChoices(flag, filterList)
    }

    public fun getGrades(status: Int, flag: Boolean) {
        repository?.getGrades(status, flag, gradeList)
    }

    public fun getProvinces(status: Boolean, flag: Boolean) {
        repository?.getProvinces(status, flag, provinceList)
    }

    public fun getSubjectCate(hasNoNet: Boolean) {
        repository?.getSubjectCategories(hasNoNet, subjectCateList)
    }

    public fun getFeedbackList(params: Map<String, String>) {
        repository?.getFeedbackList(params, feedbackList)
    }

    public fun getCatalogListAlt(params: Map<String, String>) {
        repository?.getKnowledgeList(params, catalogListAlt)
    }

    /**
     * Calls repository.getFilteredOptions and fills filterOptions. The similarly named
     * getFilterOptions fills filterListWithFlag instead.
     */
    public fun getFilterOptionList(status: Boolean, flag: Boolean) {
        repository?.getFilteredOptions(status, flag, filterOptions)
    }

    public fun getStudyingPhase(params: Map<String, String>) {
        repository?.getStudyingPhase(params, studyingPhase)
    }

    public fun getPaperTypes(status: Int, flag: Boolean) {
        repository?.getPaperTypes(status, flag, paperTypeList)
    }

    public fun getFilterListByParams(
        params: Map<String, String>,
        flag: Boolean
    ) {
        // The same params map and flag go through unchanged. Only this method fills
        // filterListByParams.
        repository?.getFilterResults(params, flag, filterListByParams)
    }

    public fun getNearbyViews(latitude: Double, longitude: Double, page: Int, gps: Int) {
        repository?.getNearbyViews(latitude, longitude, page, gps, nearbyViewList)
    }

    /**
     * The flag here is an Int, while the other list methods take a Boolean flag. The value is
     * passed through without checks.
     */
    public fun getHotWords(status: Int, flag: Int) {
        repository?.getHotWords(status, flag, hotWordList)
    }

    /**
     * Shares submitResult with submitFeedback and checkNearbyStatus.
     */
    public fun updateNearbyInfo(view: NearbyInfoBean) {
        repository?.updateNearbyInfo(view, submitResult)
    }

    /**
     * Calls repository.getSubjects with the flag fixed to true and targets subjectListAlt, so this
     * call never disturbs what getSubjects puts into subjectList.
     */
    public fun getSubjectListAlt(status: Int) {
        repository?.getSubjects(status, true, subjectListAlt)
    }

    public fun getCityInfo(cityId: String) {
        repository?.getCityInfo(cityId, objectResult)
    }

    /**
     * stage and gps are Ints passed through unchanged. The result lands in softCateList.
     */
    public fun getSoftCategories(stage: Int, gps: Int, flag: Boolean) {
        repository?.getSoftCategories(stage, gps, flag, softCateList)
    }

    public fun getFeatureTypes(status: Int, flag: Boolean) {
        repository?.getFeatureTypes(status, flag, featureTypeList)
    }

    public fun getCatalogList(params: Map<String, String>) {
        repository?.getCatalogList(params, catalogList)
    }

    /**
     * The caller must already have built the multipart parts. This method does no file handling
     * and only forwards the list, with uploadFileList as the target.
     */
    public fun uploadFiles(files: List<MultipartBody.Part>) {
        repository?.uploadFiles(files, uploadFileList)
    }

    public fun submitFeedback(submitData: FeedbackSubmitBody) {
        repository?.submitFeedback(submitData, submitResult)
    }

    /**
     * Takes a gps Int instead of the distance, sex and city filters of getNearbyPersons, but
     * targets the same nearbyPersonList.
     */
    public fun getNearbyPersonsByPage(latitude: Double, longitude: Double, page: Int, gps: Int) {
        repository?.getNearbyPersonsByPage(latitude, longitude, page, gps, nearbyPersonList)
    }

    public fun getNearbyPersons(
        latitude: Double,
        longitude: Double,
        page: Int,
        distance: Boolean,
        sex: Int,
        city: Int
    ) {
        // Targets the same nearbyPersonList as getNearbyPersonsByPage, so a filtered query and a
        // plain paged query cannot be told apart by the field alone.
        repository?.getNearbyPersons(
            latitude,
            longitude,
            page,
            distance,
            sex,
            city,
            nearbyPersonList
        )
    }

    /**
     * Its result goes to submitResult, the same field as updateNearbyInfo and submitFeedback.
     */
    public fun checkNearbyStatus(location: NearbyInfoBean) {
        repository?.checkNearbyStatus(location, submitResult)
    }

    /**
     * Targets the shared objectResult, like getCityInfo and getProvinceDetail.
     */
    public fun getDefaultInfo() {
        repository?.getDefaultInfo(objectResult)
    }

    /**
     * The province id string is forwarded without checks. The result shares objectResult with
     * getCityInfo and getDefaultInfo.
     */
    public fun getProvinceDetail(provinceId: String) {
        repository?.getProvinceDetail(provinceId, objectResult)
    }
}
