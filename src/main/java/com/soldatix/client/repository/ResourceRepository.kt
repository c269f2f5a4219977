/*
 * Wraps each DocumentApi call behind a method that takes the request arguments plus a caller-owned
 * MutableLiveData and returns nothing. Every method follows the same path: read the nullable
 * service, ask it for a call object, and enqueue that call with a RetrofitLiveCallback built
 * around the given LiveData. Results therefore arrive later, through that callback, after the
 * method has returned. The only shared state is the service field, and no method depends on
 * another having run first.
 */
package com.soldatix.client.repository

import androidx.lifecycle.MutableLiveData
import app.net.callback.RetrofitLiveCallback
import com.soldatix.client.api.DocumentApi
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
import javax.inject.Singleton

/**
 * As a Singleton, one instance is shared per injector scope, so every caller goes through the same
 * service field; because that field is a var, replacing it affects all later calls from any
 * caller.
 */
@Singleton
class ResourceRepository @Inject constructor(
    var service: DocumentApi?
) {
    /**
     * If service is null, or the API method yields null, the safe-call chain stops, nothing is
     * enqueued and the LiveData is never updated; the same holds for every method below.
     */
    fun queryDocuments(params: Map<String, String>, liveData: MutableLiveData<RetrofitBaseBean<List<Document>>>) {
        service?.getRecommendedDocuments(params)?.let {
            it.enqueue(RetrofitLiveCallback(liveData))
        }
    }

    /**
     * The document ids travel as one String and are forwarded unchanged, so any joining of several
     * ids must happen before this call.
     */
    fun getDownloadAddresses(documentIds:String, liveData: MutableLiveData<RetrofitBaseBean<List<DownloadAddressBean>>>) {
        service?.getDocumentDownloadsV4(documentIds)?.let {
            it.enqueue(RetrofitLiveCallback(liveData))
        }
    }

    /**
     * Uses submitTraining, while getDownloadAddressByParams uses submitTrainingV4; both deliver a
     * single DownloadAddressBean.
     */
    fun getTrainingDownloadAddress(trainingParam: Map<String, String>, liveData: MutableLiveData<RetrofitBaseBean<DownloadAddressBean>>) {
        service?.submitTraining(trainingParam)?.let {
            it.enqueue(RetrofitLiveCallback(liveData))
        }
    }

    fun getResourceVideo(documentId: String, liveData: MutableLiveData<RetrofitBaseBean<ResourceVideoBean>>) {
        service?.getDocumentVideoPreview(documentId)?.let {
            it.enqueue(RetrofitLiveCallback(liveData))
        }
    }

    fun getCustomTopicDetail(id: Int, liveData: MutableLiveData<RetrofitBaseBean<CustomTopicDetailBean>>) {
        service?.getCustomTopicDetail(id)?.let {
            it.enqueue(RetrofitLiveCallback(liveData))
        }
    }

    fun getResourcePayInfo(id: Int, liveData: MutableLiveData<RetrofitBaseBean<ResourcePayInfoBean>>) {
        service?.getSoftPayInfo(id)?.let {
            it.enqueue(RetrofitLiveCallback(liveData))
        }
    }

    /**
     * The isVideo flag is passed straight through, so one method serves both the video preview and
     * the plain preview.
     */
    fun getResourcePreview(documentId: String,isVideo:Boolean, liveData: MutableLiveData<RetrofitBaseBean<ResourcePreviewBean>>) {
        service?.getDocumentPreview(documentId,isVideo)?.let {
            it.enqueue(RetrofitLiveCallback(liveData))
        }
    }

    /**
     * Hits the same getRecommendedDocuments endpoint with the same map as queryDocuments and
     * searchDocuments; only the caller's params make the three results differ.
     */
    fun filterDocuments(params: Map<String, String>, liveData: MutableLiveData<RetrofitBaseBean<List<Document>>>) {
        service?.getRecommendedDocuments(params)?.let {
            it.enqueue(RetrofitLiveCallback(liveData))
        }
    }

    fun getDocumentRaw(documentId: String, liveData: MutableLiveData<RetrofitBaseBean<Any>>) {
        service?.getDocumentText(documentId)?.let {
            it.enqueue(RetrofitLiveCallback(liveData))
        }
    }

    /**
     * Uses apply with this instead of let with it; either way the call is enqueued only when it is
     * non-null.
     */
    fun getRealQuestions(year: String, realQuestionLiveData: MutableLiveData<RetrofitBaseBean<List<RealQuestionBean>>>) {
        service?.getRealQuestionsByYear(year)?.apply {
            this.enqueue(RetrofitLiveCallback(realQuestionLiveData))
        }
    }

    /**
     * Takes a parameter map rather than ids and returns one address, unlike the list-returning
     * download methods.
     */
    fun getDownloadAddressByParams(params: Map<String, String>, liveData: MutableLiveData<RetrofitBaseBean<DownloadAddressBean>>) {
        service?.submitTrainingV4(params)?.let {
            it.enqueue(RetrofitLiveCallback(liveData))
        }
    }

    /**
     * The four arguments are forwarded in this exact order to getDocumentInfo, so swapping the two
     * Boolean flags at a call site would go unnoticed by the compiler.
     */
    fun getResourceInfo(id: Int,type:Int,isFirstResource:Boolean,isExcellent:Boolean, liveData: MutableLiveData<RetrofitBaseBean<ResourceInfoBean>>) {
        service?.getDocumentInfo(id,type,isFirstResource,isExcellent)?.let {
            it.enqueue(RetrofitLiveCallback(liveData))
        }
    }

    /**
     * Calls hitDocumentV4 with the id string and posts a Boolean result into the given LiveData.
     */
    fun checkDocumentCollected(documentId: String, liveData: MutableLiveData<RetrofitBaseBean<Boolean>>) {
        service?.hitDocumentV4(documentId)?.let {
            it.enqueue(RetrofitLiveCallback(liveData))
        }
    }

    /**
     * Selects the preview by a numeric id plus a type code, unlike getResourceVideo, which takes a
     * String document id.
     */
    fun getResourceVideoByIds(ids: Int, type: Int, liveData: MutableLiveData<RetrofitBaseBean<ResourceVideoBean>>) {
        service?.getSoftVideoPreview(ids,type)?.let {
            it.enqueue(RetrofitLiveCallback(liveData))
        }
    }

    fun getVideoByMediaKey(mediaKey: String, liveData: MutableLiveData<RetrofitBaseBean<ResourceVideoBean>>) {
        service?.getCompoundVideoPreview(mediaKey)?.let {
            it.enqueue(RetrofitLiveCallback(liveData))
        }
    }

    /**
     * Same preview type as getResourcePreview, but keyed by a numeric id and type instead of a
     * document id string.
     */
    fun getResourcePreviewWithFlag(ids: Int, type: Int, isVideo: Boolean, liveData: MutableLiveData<RetrofitBaseBean<ResourcePreviewBean>>) {
        service?.getSoftPreview(ids,type,isVideo)?.let {
            it.enqueue(RetrofitLiveCallback(liveData))
        }
    }

    /**
     * Pairs with removeCollect: both accept a CollectPostBody and report a Boolean, but this one
     * goes through collectDocument and that one through cancelCollectV4.
     */
    fun postCollect(collectPostBody: CollectPostBody, liveData: MutableLiveData<RetrofitBaseBean<Boolean>>) {
        service?.collectDocument(collectPostBody)?.let {
            it.enqueue(RetrofitLiveCallback(liveData))
        }
    }

    /**
     * Forwards ids and type to recordDocumentHit and reports a Boolean outcome.
     */
    fun checkResourceStatus(ids: Int, type: Int, liveData: MutableLiveData<RetrofitBaseBean<Boolean>>) {
        service?.recordDocumentHit(ids, type)?.let {
            it.enqueue(RetrofitLiveCallback(liveData))
        }
    }

    fun getCustomInfo(id: Int, liveData: MutableLiveData<RetrofitBaseBean<CustomInfoBean>>) {
        service?.getCustomInfo(id)?.let {
            it.enqueue(RetrofitLiveCallback(liveData))
        }
    }

    /**
     * Unlike getDownloadAddresses, it also sends a type code and calls the getDownloadAddresses
     * endpoint instead of getDocumentDownloadsV4.
     */
    fun getSoftDownloadAddresses(softIds:String, type:Int, liveData: MutableLiveData<RetrofitBaseBean<List<DownloadAddressBean>>>) {
        service?.getDownloadAddresses(softIds, type)?.let {
            it.enqueue(RetrofitLiveCallback(liveData))
        }
    }

    fun getResourceCash(ids: Int, liveData: MutableLiveData<RetrofitBaseBean<ResourceCashBean>>) {
        service?.getInTimePrice(ids)?.let {
            it.enqueue(RetrofitLiveCallback(liveData))
        }
    }

    /**
     * Takes no request arguments; the LiveData is the only input.
     */
    fun getCompositions(compositionLiveData: MutableLiveData<RetrofitBaseBean<List<CompositionBean>>>) {
        service?.getCompositions()?.apply {
            this.enqueue(RetrofitLiveCallback(compositionLiveData))
        }
    }

    fun removeCollect(collectPostBody: CollectPostBody, liveData: MutableLiveData<RetrofitBaseBean<Boolean>>) {
        service?.cancelCollectV4(collectPostBody)?.let {
            it.enqueue(RetrofitLiveCallback(liveData))
        }
    }

    fun getDocumentList(params: Map<String, String>, liveData: MutableLiveData<RetrofitBaseBean<DocumentListBean>>) {
        service?.getDocumentList(params)?.apply {
            this.enqueue(RetrofitLiveCallback(liveData))
        }
    }

    /**
     * The three flags are passed positionally after the id, in the order isVideo, isPaper,
     * isDocument.
     */
    fun getDocumentInfo(documentId:String, isVideo: Boolean, isPaper: Boolean, isDocument: Boolean, liveData: MutableLiveData<RetrofitBaseBean<DocumentInfoBean>>) {
        service?.getDocumentInfoV4(documentId,isVideo,isPaper,isDocument)?.let {
            it.enqueue(RetrofitLiveCallback(liveData))
        }
    }

    /**
     * The explicit Boolean type argument matches what inference would give from the LiveData's
     * type.
     */
    fun postPraise(praisePostBody: PraisePostBody, liveData: MutableLiveData<RetrofitBaseBean<Boolean>>) {
        service?.praiseDocument(praisePostBody)?.let {
            it.enqueue(RetrofitLiveCallback<Boolean>(liveData))
        }
    }

    /**
     * Calls getGaokaoSetting and wraps the result as a CollegeEntranceExamSettingBean.
     */
    fun getCollegeEntranceExamSetting(collegeEntranceExamSettingLiveData: MutableLiveData<RetrofitBaseBean<CollegeEntranceExamSettingBean>>) {
        service?.getGaokaoSetting()?.apply {
            this.enqueue(RetrofitLiveCallback(collegeEntranceExamSettingLiveData))
        }
    }

    /**
     * Sends the map to searchDocuments and gets back a SearchResourceBean, while the method below
     * with a similar name fetches a plain Document list from getRecommendedDocuments.
     */
    fun searchResources(params: Map<String, String>, liveData: MutableLiveData<RetrofitBaseBean<SearchResourceBean>>) {
        service?.searchDocuments(params)?.apply {
            this.enqueue(RetrofitLiveCallback(liveData))
        }
    }

    fun searchDocuments(params: Map<String, String>, liveData: MutableLiveData<RetrofitBaseBean<List<Document>>>) {
        service?.getRecommendedDocuments(params)?.let {
            it.enqueue(RetrofitLiveCallback(liveData))
        }
    }

    fun getDocumentAlbums(documentId: String, liveData: MutableLiveData<RetrofitBaseBean<List<Album>>>) {
        service?.getDocumentAlbums(documentId)?.let {
            it.enqueue(RetrofitLiveCallback(liveData))
        }
    }

    /**
     * The documentId here is an Int, unlike the String ids taken by the document-based methods
     * above.
     */
    fun getResourceFeature(documentId: Int,type: Int, liveData: MutableLiveData<RetrofitBaseBean<ResourceFeatureBean>>) {
        service?.getFeatureAndSubject(documentId,type)?.apply {
            this.enqueue(RetrofitLiveCallback(liveData))
        }
    }

    /**
     * The map is passed unchanged, so paging and filter keys are the caller's responsibility.
     */
    fun getTopicList(params: Map<String, String>, liveData: MutableLiveData<RetrofitBaseBean<TopicListBean>>) {
        service?.getTopicList(params)?.apply {
            this.enqueue(RetrofitLiveCallback(liveData))
        }
    }
}
