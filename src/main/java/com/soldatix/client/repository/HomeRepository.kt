/*
 * Forwards each request to HomeApi by enqueuing one call and handing the caller's MutableLiveData
 * to a new RetrofitLiveCallback, so no method returns data and results reach the caller only
 * through that liveData. The only state is the injected api reference: every method reads it and
 * none changes it. The methods do not depend on each other and can be called in any order.
 */
package com.soldatix.client.repository

import androidx.lifecycle.MutableLiveData
import app.net.callback.RetrofitLiveCallback
import com.soldatix.client.api.HomeApi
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
import javax.inject.Singleton

@Singleton
class HomeRepository @Inject constructor(var api: HomeApi?) {

    /**
     * Every method below follows this pattern. If api is null, the safe calls stop, nothing is
     * enqueued, the liveData is never touched and the caller gets no error. Otherwise enqueue
     * returns at once and the response comes later, so the liveData still holds its old value when
     * this method returns.
     */
    fun loadDiscoverChannels(liveData: MutableLiveData<RetrofitBaseBean<List<DiscoverChannelBean>>>) {
        api?.getDiscoverChannels()?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * id and type are passed to getDiscoverSettingV4 in that order; swapping the two Ints would
     * still compile.
     */
    fun loadDiscover(id: Int,type: Int,liveData: MutableLiveData<RetrofitBaseBean<List<DiscoverDto>>>) {
        api?.getDiscoverSettingV4(id, type)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadDiscoverActivities(liveData: MutableLiveData<RetrofitBaseBean<DiscoverActivitiesBean>>) {
        api?.getDiscoverActivities()?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * The params map is handed to the api as given; this repository adds, checks or removes no
     * key.
     */
    fun loadArticleList(params: Map<String, String>,liveData: MutableLiveData<RetrofitBaseBean<ArticleList>>) {
        api?.getArticleList(params)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadArticleInfo(id: Int,type: Int,liveData: MutableLiveData<RetrofitBaseBean<ArticleInfoBean>>) {
        api?.getArticleInfo(id, type)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadBookList(params: Map<String, String>, liveData: MutableLiveData<RetrofitBaseBean<BookListBean>>) {
        api?.getBookList(params)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadBookListDetail(id: Int, liveData: MutableLiveData<RetrofitBaseBean<BookListDetailBean>>) {
        api?.getBookListDetail(id)?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * This yields the same ArticleList type as loadArticleList but calls getZuowenArticles. If one
     * liveData is used for both calls, both callbacks are given that same object.
     */
    fun loadZuowenArticles(params: Map<String, String>,liveData: MutableLiveData<RetrofitBaseBean<ArticleList>>) {
        api?.getZuowenArticles(params)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadOrgAggregation(id: Int,period: Int,liveData: MutableLiveData<RetrofitBaseBean<OrgAggregationBean>>) {
        api?.getOrgAggregation(id, period)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadOrgList(params: Map<String, String>,liveData: MutableLiveData<RetrofitBaseBean<OrgListV4Bean>>) {
        api?.getOrgListV4(params)?.enqueue(RetrofitLiveCallback(liveData))
    }

    //------------------ 消息盒子 -------------------------

    fun loadUnreadCount(liveData: MutableLiveData<RetrofitBaseBean<Int>>){
        // Each call sends a new request for the count; nothing in this repository caches an
        // earlier result.
        api?.getUnreadMessageCount()?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadMessageCenter(liveData: MutableLiveData<RetrofitBaseBean<List<MessageCenterBean>>>){
        api?.getMessageTypes()?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadMessageList(params: Map<String, String>,liveData: MutableLiveData<RetrofitBaseBean<MessageListBean>>){
        api?.getMessageList(params)?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * Each call sends one request for the given id; nothing here records which ids were already
     * sent, so a repeat goes out again.
     */
    fun markMessageRead(id: Int,liveData: MutableLiveData<RetrofitBaseBean<Boolean>>){
        api?.markMessageRead(id)?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * loadAlbums, loadFeaturedAlbums and loadHotAlbums all deliver List<Album> but call different
     * endpoints: getTopAlbums, getTopPackPapers and getTopThirdParts.
     */
    fun loadAlbums(liveData: MutableLiveData<RetrofitBaseBean<List<Album>>>) {
        api?.getTopAlbums()?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadFeaturedAlbums(liveData: MutableLiveData<RetrofitBaseBean<List<Album>>>){
        api?.getTopPackPapers()?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadHotAlbums(liveData: MutableLiveData<RetrofitBaseBean<List<Album>>>){
        api?.getTopThirdParts()?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadDocuments(liveData: MutableLiveData<RetrofitBaseBean<List<Document>>>){
        api?.getTopDocuments()?.enqueue(RetrofitLiveCallback(liveData))
    }

    /**
     * levelId is passed through unchanged. The primary, junior, senior and Kao loaders differ only
     * in which endpoint they call and which bean type they deliver.
     */
    fun loadPrimaryHome(levelId: Int,liveData: MutableLiveData<RetrofitBaseBean<PrimaryHomeBean>>){
        api?.getPrimaryAggregation(levelId)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadJuniorHome(levelId: Int,liveData: MutableLiveData<RetrofitBaseBean<JuniorHomeBean>>){
        api?.getJuniorHome(levelId)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadSeniorHome(levelId: Int,liveData: MutableLiveData<RetrofitBaseBean<SeniorHomeBean>>){
        api?.getSeniorHome(levelId)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadKaoContents(levelId: Int,liveData: MutableLiveData<RetrofitBaseBean<KaoContentsBean>>){
        api?.getZhongkaoAggregation(levelId)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadFreeDocuments(params: Map<String, String>,liveData: MutableLiveData<RetrofitBaseBean<FreeDocumentsBean>>){
        api?.getFreeDocuments(params)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadFreeAlbums(params: Map<String, String>,liveData: MutableLiveData<RetrofitBaseBean<FreeAlbumsBean>>){
        api?.getFreeAlbums(params)?.enqueue(RetrofitLiveCallback(liveData))
    }

    fun loadPaperAggregation(
        id: Int,
        period: Int,
        liveData: MutableLiveData<RetrofitBaseBean<PaperAggregationBean>>
    ){
        // This uses the same id-then-period order as loadOrgAggregation; the multi-line signature
        // is only layout.
        api?.getPaperAggregation(id, period)?.enqueue(RetrofitLiveCallback(liveData))
    }
}
