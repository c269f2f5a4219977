/*
 * Holds the state for resource, document and download screens: each load or submit method forwards
 * its arguments to a ResourceRepository call, together with the MutableLiveData meant for that
 * call's result, and screens observe those same instances through the get-prefixed properties. The
 * repository arrives through Dagger method injection while the init block runs, before any caller
 * can reach the class. Every forwarding call uses a safe call on client, so while client is null
 * each method does nothing and its LiveData keeps its previous value. Some LiveData are shared by
 * two methods, so observers see whichever response was delivered last.
 */
package com.callalio.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.di.component2.DaggerResourceComponent
import com.soldatix.client.repository.ResourceRepository
import com.callalio.bean.Album
import com.callalio.bean.CollectPostBody
import com.callalio.bean.CollegeEntranceExamSettingBean
import com.callalio.bean.CompositionBean
import com.callalio.bean.CustomInfoBean
import com.callalio.bean.CustomTopicDetailBean
import com.callalio.bean.Document
import com.callalio.bean.DocumentInfoBean
import com.callalio.bean.DocumentListBean
import com.callalio.bean.DownloadAddressBean
import com.callalio.bean.PraisePostBody
import com.callalio.bean.RealQuestionBean
import com.callalio.bean.ResourceCashBean
import com.callalio.bean.ResourceFeatureBean
import com.callalio.bean.ResourceInfoBean
import com.callalio.bean.ResourcePayInfoBean
import com.callalio.bean.ResourcePreviewBean
import com.callalio.bean.ResourceVideoBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SearchResourceBean
import com.callalio.bean.TopicListBean
import javax.inject.Inject

/**
 * As an androidx ViewModel, one instance outlives configuration changes of its owner, so values
 * already held by these LiveData are still there when a recreated screen observes again.
 */
class ResourceViewModel : ViewModel() {

    /**
     * Three LiveData carry List<Document>: this one is passed to searchDocuments,
     * documentPageLiveData to queryDocuments and documentsByParamLiveData to filterDocuments.
     * Because they are separate, a paging query never replaces the list from a search, and the
     * other way round.
     */
    private val documentsLiveData = MutableLiveData<RetrofitBaseBean<List<Document>>>()
    private val documentPageLiveData = MutableLiveData<RetrofitBaseBean<List<Document>>>()
    private val customInfoLiveData = MutableLiveData<RetrofitBaseBean<CustomInfoBean>>()
    private val customInfoByIdLiveData = MutableLiveData<RetrofitBaseBean<CustomInfoBean>>()
    /**
     * Shared by loadDocumentPreview and loadPreviewByIds, so whichever of the two calls delivers
     * last is what observers see.
     */
    private val previewLiveData = MutableLiveData<RetrofitBaseBean<ResourcePreviewBean>>()
    /**
     * Shared by loadVideo and loadVideoByIds; loadVideoByMedia writes to the separate
     * videoByMediaLiveData instead.
     */
    private val videoLiveData = MutableLiveData<RetrofitBaseBean<ResourceVideoBean>>()
    /**
     * Shared by loadDownloadAddresses (getDownloadAddresses) and loadDownloadAddressesByIds
     * (getSoftDownloadAddresses); both lists land in the same observer.
     */
    private val downloadAddressListLiveData = MutableLiveData<RetrofitBaseBean<List<DownloadAddressBean>>>()
    /**
     * Only loadTrainingDownloadAddress passes this one; loadDownloadAddressById uses
     * downloadAddressByIdLiveData, so the two single-address results stay apart.
     */
    private val downloadAddressLiveData = MutableLiveData<RetrofitBaseBean<DownloadAddressBean>>()
    private val resourceInfoLiveData = MutableLiveData<RetrofitBaseBean<ResourceInfoBean>>()
    private val resourceCashLiveData = MutableLiveData<RetrofitBaseBean<ResourceCashBean>>()
    private val payInfoLiveData = MutableLiveData<RetrofitBaseBean<ResourcePayInfoBean>>()
    /**
     * Passed with postCollect by loadCollect, while collectResultLiveData is passed with
     * removeCollect by submitCollect, so both calls can be told apart by which LiveData changes.
     */
    private val collectLiveData = MutableLiveData<RetrofitBaseBean<Boolean>>()
    private val collectResultLiveData = MutableLiveData<RetrofitBaseBean<Boolean>>()
    private val praiseLiveData = MutableLiveData<RetrofitBaseBean<Boolean>>()
    private val videoByMediaLiveData = MutableLiveData<RetrofitBaseBean<ResourceVideoBean>>()
    private val downloadCheckLiveData = MutableLiveData<RetrofitBaseBean<Boolean>>()
    private val documentListLiveData = MutableLiveData<RetrofitBaseBean<DocumentListBean>>()
    private val documentCheckLiveData = MutableLiveData<RetrofitBaseBean<Boolean>>()
    private val documentInfoLiveData = MutableLiveData<RetrofitBaseBean<DocumentInfoBean>>()
    private val documentsByParamLiveData = MutableLiveData<RetrofitBaseBean<List<Document>>>()
    private val albumListLiveData = MutableLiveData<RetrofitBaseBean<List<Album>>>()
    /**
     * Typed Any because checkDocumentResult hands it to getDocumentRaw, so observers must cast
     * whatever data it carries.
     */
    private val resultLiveData = MutableLiveData<RetrofitBaseBean<Any>>()
    private val downloadAddressByIdLiveData = MutableLiveData<RetrofitBaseBean<DownloadAddressBean>>()
    private val searchResourceLiveData = MutableLiveData<RetrofitBaseBean<SearchResourceBean>>()
    private val featureLiveData = MutableLiveData<RetrofitBaseBean<ResourceFeatureBean>>()
    private val topicListLiveData = MutableLiveData<RetrofitBaseBean<TopicListBean>>()
    private val customTopicDetailLiveData = MutableLiveData<RetrofitBaseBean<CustomTopicDetailBean>>()
    private val collegeSettingLiveData = MutableLiveData<RetrofitBaseBean<CollegeEntranceExamSettingBean>>()
    private val realQuestionListLiveData = MutableLiveData<RetrofitBaseBean<List<RealQuestionBean>>>()
    private val compositionListLiveData = MutableLiveData<RetrofitBaseBean<List<CompositionBean>>>()
    /**
     * The explicit null initializer runs before the init block only because this declaration sits
     * above it. Moved below init, it would reset the injected repository to null and turn every
     * method into a no-op.
     */
    private var client: ResourceRepository? = null


    /**
     * Returns the injected repository itself, or null if injection has not set one.
     */
    val getClient: ResourceRepository?
        get() = client

    /**
     * Each get-prefixed property returns the same MutableLiveData instance that the repository
     * call receives, not a read-only view, so a value set through it is seen by every observer of
     * that result.
     */
    val getDocumentsLiveData: MutableLiveData<RetrofitBaseBean<List<Document>>>
        get() = documentsLiveData

    val getCustomInfoLiveData: MutableLiveData<RetrofitBaseBean<CustomInfoBean>>
        get() = customInfoLiveData

    val getPreviewLiveData: MutableLiveData<RetrofitBaseBean<ResourcePreviewBean>>
        get() = previewLiveData

    val getDownloadAddressLiveData: MutableLiveData<RetrofitBaseBean<DownloadAddressBean>>
        get() = downloadAddressLiveData

    val getResourceInfoLiveData: MutableLiveData<RetrofitBaseBean<ResourceInfoBean>>
        get() = resourceInfoLiveData

    val getPayInfoLiveData: MutableLiveData<RetrofitBaseBean<ResourcePayInfoBean>>
        get() = payInfoLiveData

    val getCollectLiveData: MutableLiveData<RetrofitBaseBean<Boolean>>
        get() = collectLiveData

    val getVideoLiveData: MutableLiveData<RetrofitBaseBean<ResourceVideoBean>>
        get() = videoLiveData

    val getVideoByMediaLiveData: MutableLiveData<RetrofitBaseBean<ResourceVideoBean>>
        get() = videoByMediaLiveData

    val getFeatureLiveData: MutableLiveData<RetrofitBaseBean<ResourceFeatureBean>>
        get() = featureLiveData

    val getCustomInfoByIdLiveData: MutableLiveData<RetrofitBaseBean<CustomInfoBean>>
        get() = customInfoByIdLiveData

    val getDownloadAddressListLiveData: MutableLiveData<RetrofitBaseBean<List<DownloadAddressBean>>>
        get() = downloadAddressListLiveData

    val getDownloadCheckLiveData: MutableLiveData<RetrofitBaseBean<Boolean>>
        get() = downloadCheckLiveData

    val getDocumentListLiveData: MutableLiveData<RetrofitBaseBean<DocumentListBean>>
        get() = documentListLiveData

    val getPraiseLiveData: MutableLiveData<RetrofitBaseBean<Boolean>>
        get() = praiseLiveData

    val getCollectResultLiveData: MutableLiveData<RetrofitBaseBean<Boolean>>
        get() = collectResultLiveData

    val getResourceCashLiveData: MutableLiveData<RetrofitBaseBean<ResourceCashBean>>
        get() = resourceCashLiveData

    val getDocumentPageLiveData: MutableLiveData<RetrofitBaseBean<List<Document>>>
        get() = documentPageLiveData

    val getDocumentCheckLiveData: MutableLiveData<RetrofitBaseBean<Boolean>>
        get() = documentCheckLiveData

    val getDocumentInfoLiveData: MutableLiveData<RetrofitBaseBean<DocumentInfoBean>>
        get() = documentInfoLiveData

    val getDocumentsByParamLiveData: MutableLiveData<RetrofitBaseBean<List<Document>>>
        get() = documentsByParamLiveData

    val getAlbumListLiveData: MutableLiveData<RetrofitBaseBean<List<Album>>>
        get() = albumListLiveData

    val getResultLiveData: MutableLiveData<RetrofitBaseBean<Any>>
        get() = resultLiveData

    val getDownloadAddressByIdLiveData: MutableLiveData<RetrofitBaseBean<DownloadAddressBean>>
        get() = downloadAddressByIdLiveData

    val getSearchResourceLiveData: MutableLiveData<RetrofitBaseBean<SearchResourceBean>>
        get() = searchResourceLiveData

    val getTopicListLiveData: MutableLiveData<RetrofitBaseBean<TopicListBean>>
        get() = topicListLiveData

    val getCustomTopicDetailLiveData: MutableLiveData<RetrofitBaseBean<CustomTopicDetailBean>>
        get() = customTopicDetailLiveData

    val getCollegeSettingLiveData: MutableLiveData<RetrofitBaseBean<CollegeEntranceExamSettingBean>>
        get() = collegeSettingLiveData

    val getRealQuestionListLiveData: MutableLiveData<RetrofitBaseBean<List<RealQuestionBean>>>
        get() = realQuestionListLiveData

    val getCompositionListLiveData: MutableLiveData<RetrofitBaseBean<List<CompositionBean>>>
        get() = compositionListLiveData

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so all the LiveData
     * declared above already exist when injection calls setClient.
     */
    init {
        // Dagger injects the repository through setClient
        DaggerResourceComponent.create().inject(this)
    }

    @Inject
    fun setClient(client: ResourceRepository?) {
        this.client = client
    }

    /**
     * The params map goes to the repository unchanged; an empty map is passed as is.
     */
    fun searchResources(params: Map<String, String>) {
        client?.searchResources(params, searchResourceLiveData)
    }

    fun loadTopicList(params: Map<String, String>) {
        client?.getTopicList(params, topicListLiveData)
    }

    /**
     * Passes a fixed id and writes to customInfoLiveData, so the default info and the result of
     * loadCustomInfoById never overwrite each other.
     */
    fun loadDefaultCustomInfo() {
        client?.getCustomInfo(1248, customInfoLiveData)
    }

    fun loadCustomInfoById(id: Int) {
        client?.getCustomInfo(id, customInfoByIdLiveData)
    }

    fun loadDownloadAddressById(params: Map<String, String>) {
        client?.getDownloadAddressByParams(params, downloadAddressByIdLiveData)
    }

    fun loadDocuments(params: Map<String, String>) {
        client?.searchDocuments(params, documentsLiveData)
    }

    fun loadDocumentPage(params: Map<String, String>) {
        client?.queryDocuments(params, documentPageLiveData)
    }

    fun loadPayInfo(id: Int) {
        client?.getResourcePayInfo(id, payInfoLiveData)
    }

    /**
     * Only documentId reaches the repository; the result goes to the shared videoLiveData.
     */
    fun loadVideo(documentId: String, index: Int) {
        client?.getResourceVideo(documentId, videoLiveData)
    }

    /**
     * The area flag is forwarded unchanged to getResourcePreview.
     */
    fun loadDocumentPreview(documentId: String, area: Boolean) {
        client?.getResourcePreview(documentId, area, previewLiveData)
    }

    /**
     * Same target as loadDocumentPreview, but the resource is identified by two ints instead of a
     * document id string.
     */
    fun loadPreviewByIds(moduleId: Int, id: Int, area: Boolean) {
        client?.getResourcePreviewWithFlag(moduleId, id, area, previewLiveData)
    }

    fun loadVideoByIds(fromModuleId: Int, id: Int) {
        client?.getResourceVideoByIds(fromModuleId, id, videoLiveData)
    }

    fun loadFeature(fromModuleId: Int, id: Int) {
        client?.getResourceFeature(fromModuleId, id, featureLiveData)
    }

    fun loadCustomTopicDetail(id: Int) {
        client?.getCustomTopicDetail(id, customTopicDetailLiveData)
    }

    /**
     * The Boolean answer from checkResourceStatus lands in downloadCheckLiveData, separate from
     * documentCheckLiveData used by loadDocumentCheck.
     */
    fun loadDownloadCheck(fromModuleId: Int, id: Int) {
        client?.checkResourceStatus(fromModuleId, id, downloadCheckLiveData)
    }

    /**
     * Both flags are forwarded unchanged and in this order to getResourceInfo.
     */
    fun loadResourceInfo(fromModuleId: Int, id: Int, viewStatus: Boolean, needAlbumInfo: Boolean) {
        client?.getResourceInfo(fromModuleId, id, viewStatus, needAlbumInfo, resourceInfoLiveData)
    }

    /**
     * The three show flags are passed positionally, so reordering parameters here must match
     * getDocumentInfo.
     */
    fun loadDocumentInfo(documentId: String, showRate: Boolean, showDescription: Boolean, showQuestion: Boolean) {
        client?.getDocumentInfo(documentId, showRate, showDescription, showQuestion, documentInfoLiveData)
    }

    /**
     * documentIds is one string holding the ids, passed through without splitting or checking.
     */
    fun loadDownloadAddresses(documentIds: String) {
        client?.getDownloadAddresses(documentIds, downloadAddressListLiveData)
    }

    /** Ids of downloads removed from a download list, for the screens that show them. */
    val deletedResourceLiveData = MutableLiveData<String>()

    /**
     * Sets the value synchronously with no repository call, which LiveData allows only on the main
     * thread; observers that are not active see only the latest id, so two quick deletions deliver
     * just the second.
     */
    fun deleteResource(id: String) {
        deletedResourceLiveData.value = id
    }

    fun loadDocumentList(params: Map<String, String>) {
        client?.getDocumentList(params, documentListLiveData)
    }

    fun loadVideoByMedia(mediaKey: String) {
        client?.getVideoByMediaKey(mediaKey, videoByMediaLiveData)
    }

    /**
     * The body is passed untouched; the Boolean result lands in praiseLiveData.
     */
    fun submitPraise(praisePostBody: PraisePostBody) {
        client?.postPraise(praisePostBody, praiseLiveData)
    }

    fun loadCollect(collectPostBody: CollectPostBody) {
        client?.postCollect(collectPostBody, collectLiveData)
    }

    /**
     * Calls removeCollect, not postCollect, and reports through collectResultLiveData rather than
     * collectLiveData.
     */
    fun submitCollect(collectPostBody: CollectPostBody) {
        client?.removeCollect(collectPostBody, collectResultLiveData)
    }

    fun loadResourceCash(designationId: Int) {
        client?.getResourceCash(designationId, resourceCashLiveData)
    }

    /**
     * Shares downloadAddressListLiveData with loadDownloadAddresses; softIds and type are
     * forwarded as given.
     */
    fun loadDownloadAddressesByIds(softIds: String, type: Int) {
        client?.getSoftDownloadAddresses(softIds, type, downloadAddressListLiveData)
    }

    fun loadDocumentsByParams(params: Map<String, String>) {
        client?.filterDocuments(params, documentsByParamLiveData)
    }

    fun loadAlbums(documentId: String) {
        client?.getDocumentAlbums(documentId, albumListLiveData)
    }

    /**
     * Any response shape from getDocumentRaw ends up in resultLiveData.
     */
    fun checkDocumentResult(documentId: String) {
        client?.getDocumentRaw(documentId, resultLiveData)
    }

    fun loadDocumentCheck(documentId: String) {
        client?.checkDocumentCollected(documentId, documentCheckLiveData)
    }

    /**
     * The map goes unchanged to getTrainingDownloadAddress, whose single address lands in
     * downloadAddressLiveData.
     */
    fun loadTrainingDownloadAddress(trainingParam: Map<String, String>) {
        client?.getTrainingDownloadAddress(trainingParam, downloadAddressLiveData)
    }

    /**
     * The year stays a String and is forwarded without parsing, so an empty or non-numeric value
     * reaches the repository unchanged.
     */
    fun loadRealQuestions(year: String) {
        client?.getRealQuestions(year, realQuestionListLiveData)
    }

    fun loadCollegeSetting() {
        client?.getCollegeEntranceExamSetting(collegeSettingLiveData)
    }

    /**
     * Takes no parameters; each call asks the repository again and replaces the previous list in
     * compositionListLiveData.
     */
    fun loadCompositionList() {
        client?.getCompositions(compositionListLiveData)
    }
}
