/*
 * Forwards catalog requests from callers to the injected CatalogApi. Each public method takes a
 * query map or numeric ids, plus a MutableLiveData that the caller owns. It asks service for the
 * matching call and enqueues it with a RetrofitLiveCallback built around that liveData. No method
 * returns a value, so the liveData is the only way a caller learns of a result. The repository
 * holds no state besides service, and its methods can be called in any order.
 */
package com.soldatix.client.repository

import androidx.lifecycle.MutableLiveData
import app.net.callback.RetrofitLiveCallback
import com.soldatix.client.api.CatalogApi
import com.callalio.bean.Album
import com.callalio.bean.AlbumInfoBean
import com.callalio.bean.AlbumListBean
import com.callalio.bean.AlbumRecentBean
import com.callalio.bean.AlbumResourcesBean
import com.callalio.bean.FeatureInfoBean
import com.callalio.bean.FeatureListBean
import com.callalio.bean.FeatureListResult
import com.callalio.bean.FeatureResourcesBean
import com.callalio.bean.PaperInfoBean
import com.callalio.bean.PaperListBean
import com.callalio.bean.PaperListResult
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SubjectInfoBean
import com.callalio.bean.SubjectListBean
import com.callalio.bean.SubjectListResult
import com.callalio.bean.SubjectResourcesBean
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Under javax.inject scoping, one instance is shared by every injection site in its component, so
 * the public mutable service field is shared as well; setting it to null turns off every method
 * for all callers at once.
 */
@Singleton
class ResourceRepository2 @Inject constructor(var service: CatalogApi?) {

    fun loadRecentAlbums(
        params: Map<String, String>,
        liveData: MutableLiveData<RetrofitBaseBean<AlbumRecentBean>>
    ) {
        // If service is null, or the API method returns null, the safe calls skip enqueue: no
        // request is made and liveData is left untouched, so anyone observing it sees no update at
        // all.
        service?.getRecentAlbums(params)?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * This goes to getRecommendedAlbums, and its liveData carries a plain List of Album rather
     * than the AlbumListBean that loadAlbumList delivers.
     */
    fun loadAlbums(
        params: Map<String, String>,
        liveData: MutableLiveData<RetrofitBaseBean<List<Album>>>
    ) {
        service?.getRecommendedAlbums(params)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadAlbumResources(
        params: Map<String, String>,
        liveData: MutableLiveData<RetrofitBaseBean<AlbumResourcesBean>>
    ) {
        service?.getAlbumResources(params)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadFeatureList(
        params: Map<String, String>,
        liveData: MutableLiveData<RetrofitBaseBean<FeatureListBean>>
    ) {
        service?.getFeatureList(params)?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * The recommended endpoint for features returns a List of FeatureListResult, whereas
     * loadFeatureList receives a FeatureListBean.
     */
    fun loadFeatureResultList(
        params: Map<String, String>,
        liveData: MutableLiveData<RetrofitBaseBean<List<FeatureListResult>>>
    ) {
        service?.getRecommendedFeatures(params)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadFeatureResources(
        params: Map<String, String>,
        liveData: MutableLiveData<RetrofitBaseBean<FeatureResourcesBean>>
    ) {
        service?.getFeatureResources(params)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadPaperList(
        params: Map<String, String>,
        liveData: MutableLiveData<RetrofitBaseBean<PaperListBean>>
    ) {
        service?.getPaperList(params)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadPaperResultList(
        params: Map<String, String>,
        liveData: MutableLiveData<RetrofitBaseBean<List<PaperListResult>>>
    ) {
        service?.getRecommendedPapers(params)?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * This calls getRecentSubjects, while loadSubjectOverview calls getSubjectList; both deliver a
     * SubjectListBean, so the two liveData types match and cannot be told apart by type alone.
     */
    fun loadSubjectList(
        params: Map<String, String>,
        liveData: MutableLiveData<RetrofitBaseBean<SubjectListBean>>
    ) {
        service?.getRecentSubjects(params)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadSubjectOverview(
        params: Map<String, String>,
        liveData: MutableLiveData<RetrofitBaseBean<SubjectListBean>>
    ) {
        service?.getSubjectList(params)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadSubjectResultList(
        params: Map<String, String>,
        liveData: MutableLiveData<RetrofitBaseBean<List<SubjectListResult>>>
    ) {
        service?.getRecommendedSubjects(params)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadSubjectResources(
        params: Map<String, String>,
        liveData: MutableLiveData<RetrofitBaseBean<SubjectResourcesBean>>
    ) {
        service?.getSubjectResources(params)?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * Id-based lookups hand the Int straight to the API with no range check, so zero or negative
     * ids are sent exactly as given.
     */
    fun loadFeatureInfo(
        featureId: Int,
        liveData: MutableLiveData<RetrofitBaseBean<FeatureInfoBean>>
    ) {
        service?.getFeatureInfo(featureId)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadPaperInfo(
        paperId: Int,
        liveData: MutableLiveData<RetrofitBaseBean<PaperInfoBean>>
    ) {
        service?.getPaperInfo(paperId)?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * Hit recorders report back only a Boolean inside RetrofitBaseBean.
     */
    fun recordAlbumHit(
        albumId: Int,
        liveData: MutableLiveData<RetrofitBaseBean<Boolean>>
    ) {
        service?.hitAlbum(albumId)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun recordFeatureHit(
        albumId: Int,
        liveData: MutableLiveData<RetrofitBaseBean<Boolean>>
    ) {
        // The albumId parameter is passed unchanged as the single id argument of hitFeature, and
        // recordPaperHit does the same with hitPaper.
        service?.hitFeature(albumId)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun recordPaperHit(
        albumId: Int,
        liveData: MutableLiveData<RetrofitBaseBean<Boolean>>
    ) {
        service?.hitPaper(albumId)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadAlbumList(
        params: Map<String, String>,
        liveData: MutableLiveData<RetrofitBaseBean<AlbumListBean>>
    ) {
        service?.getAlbumList(params)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun recordSubjectHit(
        albumId: Int,
        subjectId: Int,
        liveData: MutableLiveData<RetrofitBaseBean<Boolean>>
    ) {
        // Both ids are Int and go in albumId, subjectId order, so swapped arguments still compile
        // and produce a request for the wrong pair.
        service?.hitSubject(albumId, subjectId)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadAlbumInfo(
        albumId: Int,
        liveData: MutableLiveData<RetrofitBaseBean<AlbumInfoBean>>
    ) {
        service?.getAlbumInfo(albumId)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadSubjectInfo(
        albumId: Int,
        subjectId: Int,
        liveData: MutableLiveData<RetrofitBaseBean<SubjectInfoBean>>
    ) {
        // This uses the same two-id ordering as recordSubjectHit; the SubjectInfoBean result
        // arrives only through liveData.
        service?.getSubjectInfo(albumId, subjectId)?.enqueue(RetrofitLiveCallback(liveData))
    }
}
