/*
 * Exposes catalog queries for albums, featured resources, papers and subjects to the UI as
 * LiveData. Each load or record method passes its arguments, along with the LiveData set aside for
 * that query, to the injected ResourceRepository2 and returns at once. Callers therefore observe
 * the matching field rather than using a return value. List-style queries take a String-to-String
 * parameter map, while detail lookups and hit recording take integer ids. Every method uses a safe
 * call on the repository, so while it is null the request is dropped and its LiveData is not
 * touched.
 */
package com.callalio.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.di.component2.DaggerCatalogComponent

import com.soldatix.client.repository.ResourceRepository2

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

class CatalogViewModel : ViewModel() {
    /**
     * Filled through its setter by the Dagger component in init. The nullable type with a null
     * default is what lets each method use a safe call instead of dereferencing an uninjected
     * value.
     */
    @set:Inject
    var repository: ResourceRepository2? = null

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this runs after
     * the repository's null default and the injected value is not overwritten.
     */
    init {
        DaggerCatalogComponent.create().inject(this)
    }

    /**
     * 专辑
     */
    val albumListResult = MutableLiveData<RetrofitBaseBean<AlbumListBean>>()
    val albumInfoResult = MutableLiveData<RetrofitBaseBean<AlbumInfoBean>>()
    val albumResourcesResult = MutableLiveData<RetrofitBaseBean<AlbumResourcesBean>>()
    /**
     * Detail, list and hit-recording queries each have their own LiveData, so an observer of one
     * never receives another's result. Album hits go to boolResult, which lacks the album prefix
     * that the other kinds' Boolean fields carry.
     */
    val albumsResult = MutableLiveData<RetrofitBaseBean<List<Album>>>()
    val boolResult = MutableLiveData<RetrofitBaseBean<Boolean>>()
    val albumRecentResult = MutableLiveData<RetrofitBaseBean<AlbumRecentBean>>()
    fun loadAlbumList(params: Map<String, String>) {
        repository?.loadAlbumList(params, albumListResult)
    }

    fun loadAlbumRecent(params: Map<String, String>) {
        repository?.loadRecentAlbums(params, albumRecentResult)
    }


    fun loadAlbums(params: Map<String, String>) {
        repository?.loadAlbums(params, albumsResult)
    }

    fun loadAlbumResources(params: Map<String, String>) {
        repository?.loadAlbumResources(params, albumResourcesResult)

    }

    /**
     * 重点资源
     */
    val featureListResult = MutableLiveData<RetrofitBaseBean<FeatureListBean>>()
    val featureInfoResult = MutableLiveData<RetrofitBaseBean<FeatureInfoBean>>()
    val featureListsResult = MutableLiveData<RetrofitBaseBean<List<FeatureListResult>>>()
    val featureResourcesResult = MutableLiveData<RetrofitBaseBean<FeatureResourcesBean>>()
    val featureBoolResult = MutableLiveData<RetrofitBaseBean<Boolean>>()
    fun loadFeatureList(params: Map<String, String>) {
        repository?.loadFeatureList(params, featureListResult)
    }

    fun loadFeatureLists(params: Map<String, String>) {
        repository?.loadFeatureResultList(params, featureListsResult)
    }

    fun loadFeatureResources(params: Map<String, String>) {
        repository?.loadFeatureResources(params, featureResourcesResult)
    }

    /**
     * 试卷
     */
    val paperListResult = MutableLiveData<RetrofitBaseBean<PaperListBean>>()
    val paperInfoResult = MutableLiveData<RetrofitBaseBean<PaperInfoBean>>()
    val paperBoolResult = MutableLiveData<RetrofitBaseBean<Boolean>>()
    val paperListsResult = MutableLiveData<RetrofitBaseBean<List<PaperListResult>>>()
    fun loadPaperList(params: Map<String, String>) {
        repository?.loadPaperList(params, paperListResult)
    }

    fun loadPaperLists(params: Map<String, String>) {
        repository?.loadPaperResultList(params, paperListsResult)
    }

    /**
     * Search and the subject list share the SubjectListBean payload but use separate LiveData and
     * different repository calls. loadSubjectSearch calls the repository's loadSubjectList, while
     * this class's loadSubjectList calls loadSubjectOverview.
     */
    val subjectSearchResult = MutableLiveData<RetrofitBaseBean<SubjectListBean>>()

    fun loadSubjectSearch(params: Map<String, String>) {
        repository?.loadSubjectList(params, subjectSearchResult)
    }

    val subjectListResult = MutableLiveData<RetrofitBaseBean<SubjectListBean>>()
    val subjectInfoResult = MutableLiveData<RetrofitBaseBean<SubjectInfoBean>>()
    val subjectResourcesResult = MutableLiveData<RetrofitBaseBean<SubjectResourcesBean>>()
    /**
     * The plural "Lists" fields here, and those for features and papers, hold a List of result
     * items and are handed to the repository's ...ResultList methods. The singular list fields
     * hold a single list bean instead.
     */
    val subjectListsResult = MutableLiveData<RetrofitBaseBean<List<SubjectListResult>>>()
    val subjectBoolResult = MutableLiveData<RetrofitBaseBean<Boolean>>()
    fun loadSubjectList(params: Map<String, String>) {
        repository?.loadSubjectOverview(params, subjectListResult)
    }

    fun loadSubjectLists(params: Map<String, String>) {
        repository?.loadSubjectResultList(params, subjectListsResult)
    }

    fun loadSubjectResources(params: Map<String, String>) {
        repository?.loadSubjectResources(params, subjectResourcesResult)
    }

    fun loadAlbumInfo(albumId: Int) {
        repository?.loadAlbumInfo(albumId, albumInfoResult)
    }

    fun loadFeatureInfo(featureId: Int) {
        repository?.loadFeatureInfo(featureId, featureInfoResult)
    }

    fun loadPaperInfo(paperId: Int) {
        repository?.loadPaperInfo(paperId, paperInfoResult)
    }

    fun recordAlbumHit(albumId: Int) {
        repository?.recordAlbumHit(albumId, boolResult)
    }

    fun recordFeatureHit(featureId: Int) {
        repository?.recordFeatureHit(featureId, featureBoolResult)
    }

    fun recordPaperHit(paperId: Int) {
        repository?.recordPaperHit(paperId, paperBoolResult)
    }

    /**
     * Subject lookups need the resource type as well as the id; recordSubjectHit takes the same
     * pair.
     */
    fun loadSubjectInfo(subjectId: Int, resourceType: Int) {
        repository?.loadSubjectInfo(subjectId, resourceType, subjectInfoResult)
    }

    fun recordSubjectHit(subjectId: Int, resourceType: Int) {
        repository?.recordSubjectHit(subjectId,resourceType,subjectBoolResult)
    }
}
