/*
 * Turns UI requests into calls on an injected CommonApi and delivers each result asynchronously
 * into a MutableLiveData that the caller supplies. Every method works the same way: it calls one
 * api method with its arguments, then enqueues the returned call with a RetrofitLiveCallback that
 * wraps the LiveData. The method returns at once, and the result arrives later through that
 * callback. The class keeps no state besides apiService, so the caller owns and observes every
 * result holder. The three nearby-location methods floor their coordinates to five decimals before
 * sending, and every method does nothing when apiService is null.
 */
package com.soldatix.client.repository

import androidx.lifecycle.MutableLiveData
import app.net.callback.RetrofitLiveCallback
import com.soldatix.client.api.CommonApi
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
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MultipartBody

/**
 * The injector keeps one shared instance. apiService is a nullable var, and every call goes
 * through ?. so a null service, or a null call returned from it, silently skips the request and
 * leaves the LiveData untouched.
 */
@Singleton
class CommonRepository @Inject constructor(var apiService: CommonApi?) {
    /**
     * Takes no arguments. The settings arrive in liveData through the callback and are never
     * returned from this method.
     */
    fun getAppSdkSetting(liveData: MutableLiveData<RetrofitBaseBean<AppSdkSettingBean>>) {
        apiService?.getAppSdkSetting()?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * Forwards params unchanged to getDocumentOtherParams, so the caller chooses every key and
     * value.
     */
    fun getMultipleFilters(
        params: Map<String, String>,
        liveData: MutableLiveData<RetrofitBaseBean<List<MultipleFilterBean>>>
    ) {
        apiService?.getDocumentOtherParams(params)?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * The position string goes to getAdWords as it is, and results come back as a list of
     * SearchKeyword.
     */
    fun getSearchKeywords(
        position: String,
        liveData: MutableLiveData<RetrofitBaseBean<List<SearchKeyword>>>
    ) {
        apiService?.getAdWords(position)?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * Suggestions come from segmentKeywordsV4, which answers with plain strings rather than beans.
     */
    fun getSearchSuggestions(
        keyword: String,
        liveData: MutableLiveData<RetrofitBaseBean<List<String>>>
    ) {
        apiService?.segmentKeywordsV4(keyword)?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * Five methods here deliver List<FilterBean>. getFilters, getFilterOptions, getFilterChoices,
     * getFilteredOptions and getFilterResults call getYears, getResourceTypes, getAlbumTypes,
     * getCommercialLevels and getDocumentScenarios, in that order. Choose by endpoint, not by
     * method name. This class's own getYears goes elsewhere.
     */
    fun getFilters(ext: Boolean, liveData: MutableLiveData<RetrofitBaseBean<List<FilterBean>>>) {
        apiService?.getYears(ext)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun getTextBookVersions(
        params: Map<String, String>,
        textbooksLiveData: MutableLiveData<RetrofitBaseBean<List<TextBookVersionBean>>>
    ) {
        apiService?.getTextbookVersions(params)?.enqueue(RetrofitLiveCallback(textbooksLiveData))
    }

    fun getStudyingPhase(
        params: Map<String, String>,
        categoryDetailLiveData: MutableLiveData<RetrofitBaseBean<StudyingPhase>>
    ) {
        // The StudyingPhase result is filled from getCategoryInfo, with the params map passed
        // straight through.
        apiService?.getCategoryInfo(params)?.enqueue(RetrofitLiveCallback(categoryDetailLiveData))
    }

    fun getFeedbackList(
        params: Map<String, String>,
        feedbackListLiveData: MutableLiveData<RetrofitBaseBean<FeedbackListBean>>
    ) {
        apiService?.getFeedbackList(params)?.enqueue(RetrofitLiveCallback(feedbackListLiveData))
    }

    fun getSearchAggregate(
        params: Map<String, String>,
        liveData: MutableLiveData<RetrofitBaseBean<SearchAggregateBean>>
    ) {
        apiService?.getSearchAggregate(params)?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * cityId selects the data fetched by getCounties. The payload is typed Any, so observers must
     * cast it to the shape they expect.
     */
    fun getCityInfo(cityId: String, liveData: MutableLiveData<RetrofitBaseBean<Any>>) {
        apiService?.getCounties(cityId)?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * Takes no argument and calls getProvinces. Like getCityInfo and getProvinceDetail, it
     * delivers an untyped Any payload.
     */
    fun getDefaultInfo(liveData: MutableLiveData<RetrofitBaseBean<Any>>) {
        apiService?.getProvinces()?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun getSubjects(
        courseId: Int,
        ext: Boolean,
        subjectsLiveData: MutableLiveData<RetrofitBaseBean<List<SubjectBean>>>
    ) {
        apiService?.getSubjects(courseId, ext)?.enqueue(RetrofitLiveCallback(subjectsLiveData))
    }

    fun getSubjectTypes(
        stageId: Int,
        ext: Boolean,
        subjecttypesLiveData: MutableLiveData<RetrofitBaseBean<List<SubjecttypeBean>>>
    ) {
        apiService?.getSubjectTypes(stageId, ext)
            ?.enqueue(RetrofitLiveCallback(subjecttypesLiveData))
    }

    /**
     * Calls getZhongkaoYears, which is a different endpoint from the one getYearOptions uses,
     * although both yield YearBean lists.
     */
    fun getYears(ext: Boolean, yearsLiveData: MutableLiveData<RetrofitBaseBean<List<YearBean>>>) {
        apiService?.getZhongkaoYears(ext)?.enqueue(RetrofitLiveCallback(yearsLiveData))
    }

    fun getAnalysisLink(
        analysisBean: AnalysisBean,
        liveData: MutableLiveData<RetrofitBaseBean<LinkBean>>
    ) {
        // The AnalysisBean is sent whole to analyzeQrCode, and the answer arrives as a LinkBean.
        apiService?.analyzeQrCode(analysisBean)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun getSoftPrices(
        ext: Boolean,
        softpricesLiveData: MutableLiveData<RetrofitBaseBean<List<SoftpriceBean>>>
    ) {
        apiService?.getSoftprices(ext)?.enqueue(RetrofitLiveCallback(softpricesLiveData))
    }

    fun getSoftTypes(
        stageId: Int,
        ext: Boolean,
        softtypesLiveData: MutableLiveData<RetrofitBaseBean<List<SofttypeBean>>>
    ) {
        apiService?.getSofttypes(stageId, ext)?.enqueue(RetrofitLiveCallback(softtypesLiveData))
    }

    fun getAlbumFilters(
        albumTypeId: String,
        stageId: String,
        liveData: MutableLiveData<RetrofitBaseBean<List<MultipleFilterBean>>>
    ) {
        // Both ids are strings here, unlike the Int stage ids that the type lookups take.
        apiService?.getAlbumOtherParams(albumTypeId, stageId)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun getFilterOptions(ext: Boolean, liveData: MutableLiveData<RetrofitBaseBean<List<FilterBean>>>) {
        apiService?.getResourceTypes(ext)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun getProvinces(
        ext1: Boolean,
        ext2: Boolean,
        provincesLiveData: MutableLiveData<RetrofitBaseBean<List<ProvinceBean>>>
    ) {
        // Both flags go to getProvincesDetailed by position. Swapping ext1 and ext2 still compiles
        // but changes the request.
        apiService?.getProvincesDetailed(ext1, ext2)?.enqueue(RetrofitLiveCallback(provincesLiveData))
    }

    /**
     * provinceId selects the data from getCities. As with getCityInfo, the payload is Any.
     */
    fun getProvinceDetail(provinceId: String, liveData: MutableLiveData<RetrofitBaseBean<Any>>) {
        apiService?.getCities(provinceId)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun getYearOptions(ext: Boolean, yearsLiveData: MutableLiveData<RetrofitBaseBean<List<YearBean>>>) {
        apiService?.getYearOptions(ext)?.enqueue(RetrofitLiveCallback(yearsLiveData))
    }

    fun getShareInfo(
        params: Map<String, String>,
        shareInfoLiveData: MutableLiveData<RetrofitBaseBean<ShareInfoBean>>
    ) {
        apiService?.getShareInfo(params)?.enqueue(RetrofitLiveCallback(shareInfoLiveData))
    }

    /**
     * Despite its name, this posts the NearbyInfoBean to recordDocumentView. checkNearbyStatus is
     * the method that calls the api's updateNearbyInfo.
     */
    fun updateNearbyInfo(view: NearbyInfoBean, liveData: MutableLiveData<RetrofitBaseBean<Boolean>>) {
        apiService?.recordDocumentView(view)?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * stageId is a Boolean here and is handed straight to getSubjectCategories.
     */
    fun getSubjectCategories(
        stageId: Boolean,
        subjectcatesLiveData: MutableLiveData<RetrofitBaseBean<List<SubjectcateBean>>>
    ) {
        apiService?.getSubjectCategories(stageId)?.enqueue(RetrofitLiveCallback(subjectcatesLiveData))
    }

    fun getSchoolList(
        params: Map<String, String>,
        schoolListLiveData: MutableLiveData<RetrofitBaseBean<SchoolListBean>>
    ) {
        apiService?.getSchoolList(params)?.enqueue(RetrofitLiveCallback(schoolListLiveData))
    }

    fun getFilterChoices(
        ext: Boolean,
        liveData: MutableLiveData<RetrofitBaseBean<List<FilterBean>>>
    ) {
        apiService?.getAlbumTypes(ext)?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * Floors both coordinates before sending. Radius and page pass through unchanged.
     */
    fun getNearbyViews(
        longitude: Double,
        latitude: Double,
        radius: Int,
        page: Int,
        liveData: MutableLiveData<RetrofitBaseBean<NearbyViewListBean>>
    ) {
        // Coordinates are cut down to at most five decimal places
        val decimalFormat = DecimalFormat("0.#####", DecimalFormatSymbols(Locale.US))

        // FLOOR rounds toward negative infinity. So 116.3974289 becomes 116.39742, but -73.9856789
        // becomes -73.98568. The optional # digits also drop trailing zeros, so 39.9 stays 39.9.
        decimalFormat.roundingMode = RoundingMode.FLOOR
        apiService?.getNearbyViews(decimalFormat.format(longitude).toDouble(), decimalFormat.format(latitude).toDouble(), radius, page,)
            ?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun getPaperTypes(
        stageId: Int,
        ext: Boolean,
        papertypesLiveData: MutableLiveData<RetrofitBaseBean<List<PapertypeBean>>>
    ) {
        apiService?.getPaperTypes(stageId, ext)?.enqueue(RetrofitLiveCallback(papertypesLiveData))
    }

    fun getFilteredOptions(
        ext1: Boolean,
        ext2: Boolean,
        liveData: MutableLiveData<RetrofitBaseBean<List<FilterBean>>>
    ) {
        // The two flags reach getCommercialLevels in the order given.
        apiService?.getCommercialLevels(ext1, ext2)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun getKnowledgeList(
        params: Map<String, String>,
        knowledgeListLiveData: MutableLiveData<RetrofitBaseBean<List<CatalogBean>>>
    ) {
        // Has the same CatalogBean list shape as getCatalogList, but is filled from
        // getKnowledgePoints.
        apiService?.getKnowledgePoints(params)?.enqueue(RetrofitLiveCallback(knowledgeListLiveData))
    }

    fun getFeedbackTypes(feedbackTypeLiveData: MutableLiveData<RetrofitBaseBean<List<FeedbackTypeBean>>>) {
        // getFeedbackConfig takes no arguments and supplies the list of feedback types.
        apiService?.getFeedbackConfig()?.enqueue(RetrofitLiveCallback(feedbackTypeLiveData))
    }

    fun getFilterResults(
        params: Map<String, String>,
        ext: Boolean,
        liveData: MutableLiveData<RetrofitBaseBean<List<FilterBean>>>
    ) {
        // The params map and the ext flag both go to getDocumentScenarios.
        apiService?.getDocumentScenarios(params, ext)?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * The hash string is sent to getAllAreas, and the whole answer arrives as one AddressBean.
     */
    fun getAddress(hash: String, liveData: MutableLiveData<RetrofitBaseBean<AddressBean>>) {
        apiService?.getAllAreas(hash)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun checkNearbyStatus(
        location: NearbyInfoBean,
        liveData: MutableLiveData<RetrofitBaseBean<Boolean>>
    ) {
        // Sends location to the api's updateNearbyInfo and reports a Boolean. It is the
        // counterpart of updateNearbyInfo above, which records a view.
        apiService?.updateNearbyInfo(location)?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * Uses the same coordinate flooring as getNearbyViews. This variant calls getNearbyViewUsers
     * and adds ext and pageSize, while getNearbyPersonsByPage calls getNearbyUsers without them.
     */
    fun getNearbyPersons(
        longitude: Double,
        latitude: Double,
        radius: Int, ext: Boolean, page: Int, pageSize: Int,
        liveData: MutableLiveData<RetrofitBaseBean<NearbyPersonListBean>>
    ) {
        // Coordinates are cut down to at most five decimal places
        val decimalFormat = DecimalFormat("0.#####", DecimalFormatSymbols(Locale.US))

        decimalFormat.roundingMode = RoundingMode.FLOOR
        // Each coordinate is formatted and then parsed back. For example, 121.4737021 floors to
        // 121.47370, formats as 121.4737, and reaches the api as that Double.
        apiService?.getNearbyViewUsers(decimalFormat.format(longitude).toDouble(), decimalFormat.format(latitude).toDouble(), radius, ext, page, pageSize)
            ?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun getDepartments(
        ext1: Boolean,
        ext2: Boolean,
        departmentsLiveData: MutableLiveData<RetrofitBaseBean<List<DepartmentBean>>>
    ) {
        // Stage data from getStages fills the departments LiveData. Both flags are positional.
        apiService?.getStages(ext1, ext2)?.enqueue(RetrofitLiveCallback(departmentsLiveData))
    }

    fun getGrades(
        stageId: Int,
        ext: Boolean,
        gradesLiveData: MutableLiveData<RetrofitBaseBean<List<GradeBean>>>
    ) {
        apiService?.getGrades(stageId, ext)?.enqueue(RetrofitLiveCallback(gradesLiveData))
    }

    fun getCatalogList(
        params: Map<String, String>,
        catalogListLiveData: MutableLiveData<RetrofitBaseBean<List<CatalogBean>>>
    ) {
        // Catalog entries come from getTextbookCatalogs, with params passed as given.
        apiService?.getTextbookCatalogs(params)?.enqueue(RetrofitLiveCallback(catalogListLiveData))
    }

    fun getNearbyPersonsByPage(
        longitude: Double,
        latitude: Double,
        radius: Int, page: Int,
        liveData: MutableLiveData<RetrofitBaseBean<NearbyPersonListBean>>
    ) {
        // Coordinates are cut down to at most five decimal places
        val decimalFormat = DecimalFormat("0.#####", DecimalFormatSymbols(Locale.US))

        decimalFormat.roundingMode = RoundingMode.FLOOR
        // Same flooring as above, then getNearbyUsers with only radius and page. There is no page
        // size in this variant.
        apiService?.getNearbyUsers(decimalFormat.format(longitude).toDouble(), decimalFormat.format(latitude).toDouble(), radius, page)
            ?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun getHotWords(
        stageId: Int,
        condictionId: Int,
        liveData: MutableLiveData<RetrofitBaseBean<List<String>>>
    ) {
        // condictionId is passed under that spelling to getHotWordsV4, together with stageId.
        apiService?.getHotWordsV4(stageId, condictionId)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun getCollectInfo(
        params: Map<String, String>,
        loadCollectResultLiveData: MutableLiveData<RetrofitBaseBean<CollectBean>>
    ) {
        // The collect result comes from getCollectList, with the params map unchanged.
        apiService?.getCollectList(params)?.enqueue(RetrofitLiveCallback(loadCollectResultLiveData))
    }

    fun getSoftCategories(
        stageId: Int, subjectId: Int,
        ext: Boolean,
        softcatesLiveData: MutableLiveData<RetrofitBaseBean<List<SoftcateBean>>>
    ) {
        // Takes stageId, subjectId and ext in that order. Swapping the two Ints compiles without
        // warning but queries other data.
        apiService?.getSoftcates(stageId, subjectId, ext)?.enqueue(RetrofitLiveCallback(softcatesLiveData))
    }

    fun getFeatureTypes(
        stageId: Int,
        ext: Boolean,
        featuretypesLiveData: MutableLiveData<RetrofitBaseBean<List<FeaturetypeBean>>>
    ) {
        // getFeatureTypes gets stageId and ext by position.
        apiService?.getFeatureTypes(stageId, ext)?.enqueue(RetrofitLiveCallback(featuretypesLiveData))
    }

    fun getAgreementVersion(agreementVersionLiveData: MutableLiveData<RetrofitBaseBean<AgreementVersionBean>>) {
        // Takes no arguments. The agreement version arrives only through the callback.
        apiService?.getAgreementVersion()?.enqueue(RetrofitLiveCallback(agreementVersionLiveData))
    }

    fun uploadFiles(
        files: List<MultipartBody.Part>,
        uploadFileLiveData: MutableLiveData<RetrofitBaseBean<List<UploadFileBean>>>
    ) {
        // All parts travel in a single uploadFiles call. Nothing here checks the list, so an empty
        // list is still sent.
        apiService?.uploadFiles(files)?.enqueue(RetrofitLiveCallback(uploadFileLiveData))
    }

    fun submitFeedback(
        submitData: FeedbackSubmitBody,
        feedbackSubmitLiveData: MutableLiveData<RetrofitBaseBean<Boolean>>
    ) {
        // The whole FeedbackSubmitBody is posted, and a Boolean result fills the LiveData. Earlier
        // requests on the same LiveData are neither cancelled nor ordered by this class.
        apiService?.submitFeedback(submitData)?.enqueue(RetrofitLiveCallback(feedbackSubmitLiveData))
    }
}
