/*
 * Gives screens one place to ask for library, discovery, home-page, message and catalogue data and
 * to watch for the answers. Each load method hands its arguments, together with one of the class's
 * MutableLiveData fields, to the injected HomeRepository. A screen therefore reads its result from
 * that field rather than from a return value. A screen observes a field and then calls the
 * matching load method. The repository is set during construction by the init block, and if it
 * stays null, every load call is skipped by the safe call without error.
 */
package com.callalio.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.di.component2.DaggerLibraryComponent

import com.soldatix.client.repository.HomeRepository
import com.callalio.bean.Album
import com.callalio.bean.ArticleInfoBean
import com.callalio.bean.ArticleList
import com.callalio.bean.BookListBean
import com.callalio.bean.BookListDetailBean
import com.callalio.bean.DiscoverActivitiesBean
import com.callalio.bean.DiscoverChannelBean
import com.callalio.bean.DiscoverDto
import com.callalio.bean.Document
import com.callalio.bean.FreeAlbumsBean
import com.callalio.bean.FreeDocumentsBean
import com.callalio.bean.JuniorHomeBean
import com.callalio.bean.KaoContentsBean
import com.callalio.bean.MessageCenterBean
import com.callalio.bean.MessageListBean
import com.callalio.bean.OrgAggregationBean
import com.callalio.bean.OrgListV4Bean
import com.callalio.bean.PaperAggregationBean
import com.callalio.bean.PrimaryHomeBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SeniorHomeBean

import javax.inject.Inject

class LibraryViewModel : ViewModel() {

    /**
     * Nullable with a setter so the generated component can assign it by setter injection; every
     * method below reads it with ?. and does nothing while it is null.
     */
    @set:Inject
    var repository: HomeRepository? = null

    // Injection runs after the repository's initializer so the injected value is kept.
    init {
        DaggerLibraryComponent.create().inject(this)
    }

    /**
     * Each field is a long-lived stream owned by this ViewModel, one per kind of response and
     * wrapped in RetrofitBaseBean. Repeated calls of the same load method target the same field,
     * so observers of one field see all its results in turn.
     */
    val discoverDtos = MutableLiveData<RetrofitBaseBean<List<DiscoverDto>>>()
    val discoverChannels = MutableLiveData<RetrofitBaseBean<List<DiscoverChannelBean>>>()
    val discoverActivities = MutableLiveData<RetrofitBaseBean<DiscoverActivitiesBean>>()
    val articleInfo = MutableLiveData<RetrofitBaseBean<ArticleInfoBean>>()
    val documents = MutableLiveData<RetrofitBaseBean<List<Document>>>()
    val albums = MutableLiveData<RetrofitBaseBean<List<Album>>>()
    val recommendedAlbums = MutableLiveData<RetrofitBaseBean<List<Album>>>()
    val featuredAlbums = MutableLiveData<RetrofitBaseBean<List<Album>>>()
    val freeDocuments = MutableLiveData<RetrofitBaseBean<FreeDocumentsBean>>()
    val freeAlbums = MutableLiveData<RetrofitBaseBean<FreeAlbumsBean>>()
    /**
     * Target of loadCount, which asks the repository for the unread count.
     */
    val count = MutableLiveData<RetrofitBaseBean<Int>>()
    val messageCenter = MutableLiveData<RetrofitBaseBean<List<MessageCenterBean>>>()
    val messageList = MutableLiveData<RetrofitBaseBean<MessageListBean>>()
    /**
     * Target of markMessageRead, the Boolean-typed outcome of marking one message.
     */
    val checkResult = MutableLiveData<RetrofitBaseBean<Boolean>>()
    val seniorHome = MutableLiveData<RetrofitBaseBean<SeniorHomeBean>>()
    val kaoContents = MutableLiveData<RetrofitBaseBean<KaoContentsBean>>()
    val juniorHome = MutableLiveData<RetrofitBaseBean<JuniorHomeBean>>()
    val primaryHome = MutableLiveData<RetrofitBaseBean<PrimaryHomeBean>>()
    val articleList = MutableLiveData<RetrofitBaseBean<ArticleList>>()
    /**
     * Same type as articleList but kept apart, so results of loadArticleListAlt never reach
     * observers of articleList, and the reverse.
     */
    val articleListAlt = MutableLiveData<RetrofitBaseBean<ArticleList>>()
    val orgAggregation = MutableLiveData<RetrofitBaseBean<OrgAggregationBean>>()
    val orgList = MutableLiveData<RetrofitBaseBean<OrgListV4Bean>>()
    val bookList = MutableLiveData<RetrofitBaseBean<BookListBean>>()
    val bookListDetail = MutableLiveData<RetrofitBaseBean<BookListDetailBean>>()
    val paperAggregation = MutableLiveData<RetrofitBaseBean<PaperAggregationBean>>()

    fun loadDiscoverActivities() {
        repository?.loadDiscoverActivities(discoverActivities)
    }

    fun loadMessageCenter() {
        repository?.loadMessageCenter(messageCenter)
    }

    fun loadDocuments() {
        repository?.loadDocuments(documents)
    }

    fun loadAlbums() {
        repository?.loadAlbums(albums)
    }

    /**
     * The public name and the repository call differ: this forwards to loadHotAlbums.
     */
    fun loadRecommendedAlbums() {
        repository?.loadHotAlbums(recommendedAlbums)
    }

    fun loadFeaturedAlbums() {
        repository?.loadFeaturedAlbums(featuredAlbums)
    }

    fun loadCount() {
        repository?.loadUnreadCount(count)
    }

    fun loadDiscoverChannels() {
        repository?.loadDiscoverChannels(discoverChannels)
    }

    /**
     * Both ids go to the repository unchanged; no range is checked here.
     */
    fun loadArticleInfo(articleId: Int, splitId: Int) {
        repository?.loadArticleInfo(articleId, splitId, articleInfo)
    }

    fun loadDiscoverDtos(phaseId: Int, splitId: Int) {
        repository?.loadDiscover(phaseId, splitId, discoverDtos)
    }

    fun loadJuniorHome(splitId: Int) {
        repository?.loadJuniorHome(splitId, juniorHome)
    }

    fun loadPrimaryHome(splitId: Int) {
        repository?.loadPrimaryHome(splitId, primaryHome)
    }

    /**
     * The map is passed on as given; its keys and values are whatever the caller builds, and
     * nothing is added or removed here.
     */
    fun loadMessageList(params: Map<String, String>) {
        repository?.loadMessageList(params, messageList)
    }

    fun markMessageRead(messageId: Int) {
        repository?.markMessageRead(messageId, checkResult)
    }

    /**
     * Feeds articleListAlt through the repository's loadZuowenArticles.
     */
    fun loadArticleListAlt(params: Map<String, String>) {
        repository?.loadZuowenArticles(params, articleListAlt)
    }

    fun loadFreeAlbums(params: Map<String, String>) {
        repository?.loadFreeAlbums(params, freeAlbums)
    }

    fun loadFreeDocuments(params: Map<String, String>) {
        repository?.loadFreeDocuments(params, freeDocuments)
    }

    fun loadArticleList(params: Map<String, String>) {
        repository?.loadArticleList(params, articleList)
    }

    fun loadBookList(params: Map<String, String>) {
        repository?.loadBookList(params, bookList)
    }

    fun loadKaoContents(splitId: Int) {
        repository?.loadKaoContents(splitId, kaoContents)
    }

    fun loadOrgList(params: Map<String, String>) {
        repository?.loadOrgList(params, orgList)
    }

    fun loadBookListDetail(bookId: Int) {
        repository?.loadBookListDetail(bookId, bookListDetail)
    }

    fun loadSeniorHome(splitId: Int) {
        repository?.loadSeniorHome(splitId, seniorHome)
    }

    /**
     * id and schoolType go through unchanged and in this order, ahead of the target field;
     * loadPaperAggregation below follows the same shape.
     */
    fun loadOrgAggregation(id: Int, schoolType: Int) {
        repository?.loadOrgAggregation(id, schoolType, orgAggregation)
    }

    fun loadPaperAggregation(id: Int, schoolType: Int) {
        repository?.loadPaperAggregation(id, schoolType, paperAggregation)
    }
}
