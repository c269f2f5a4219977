/*
 * Declares the Retrofit calls for home, discovery and message data. These cover per-stage
 * aggregation pages, top lists, articles, book lists, organizations, activities, discover
 * settings, messages and free resources. Many screens have two endpoint versions with distinct
 * result types, so the method chosen fixes both the path version and the decoded shape. Each
 * method returns an unstarted Call whose body the converter of the Retrofit instance decodes.
 */
package com.soldatix.client.api

import com.callalio.bean.Album
import com.callalio.bean.ArticleInfoBean
import com.callalio.bean.ArticleList
import com.callalio.bean.BookListBean
import com.callalio.bean.BookListDetailBean
import com.callalio.bean.DiscoverActivitiesBean
import com.callalio.bean.DiscoverChannelBean
import com.callalio.bean.DiscoverDto
import com.callalio.bean.Document
import com.callalio.bean.FeatureListResult
import com.callalio.bean.FreeAlbumsBean
import com.callalio.bean.FreeDocumentsBean
import com.callalio.bean.JuniorHomeBean
import com.callalio.bean.KaoContentsBean
import com.callalio.bean.MessageCenterBean
import com.callalio.bean.MessageListBean
import com.callalio.bean.OrgAggregationBean
import com.callalio.bean.OrgListBean
import com.callalio.bean.OrgListV4Bean
import com.callalio.bean.OrganContentsBean
import com.callalio.bean.PaperAggregationBean
import com.callalio.bean.PaperHome
import com.callalio.bean.PaperListResult
import com.callalio.bean.PrimaryHomeBean
import com.callalio.bean.ResourceBean
import com.callalio.bean.SeniorHomeBean
import com.callalio.bean.SubjectListResult
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Ids are passed as Int and written by Retrofit as decimal text, so subjectId 5 becomes
 * subjectId=5 in the query.
 */
interface HomeApi {
    // ========== 首页 ==========
    @GET("/api/v2/xsc/aggregation")
    fun getPrimaryAggregation(@Query("subjectId") subjectId: Int): Call<PrimaryHomeBean>

    /**
     * The v1 zhongkao aggregation decodes into KaoContentsBean, the same type as
     * getGaokaoAggregation, while getJuniorHome reaches v2 of this path with a JuniorHomeBean
     * result.
     */
    @GET("/api/v1/zhongkao/aggregation")
    fun getZhongkaoAggregation(@Query("subjectId") subjectId: Int): Call<KaoContentsBean>

    @GET("/api/v2/zhongkao/aggregation")
    fun getJuniorHome(@Query("subjectId") subjectId: Int): Call<JuniorHomeBean>

    /**
     * The v3 gaokao aggregation returns SeniorHomeBean, while v2 through getGaokaoAggregation
     * returns KaoContentsBean.
     */
    @GET("/api/v3/gaokao/aggregation")
    fun getSeniorHome(@Query("subjectId") subjectId: Int): Call<SeniorHomeBean>

    @GET("/api/v2/gaokao/aggregation")
    fun getGaokaoAggregation(@Query("subjectId") subjectId: Int): Call<KaoContentsBean>

    /**
     * Takes stageId before subjectId. Both are Int, so swapped arguments compile and send each
     * value under the other name.
     */
    @GET("/api/v3/paper/aggregation")
    fun getPaperAggregation(@Query("stageId") stageId: Int, @Query("subjectId") subjectId: Int): Call<PaperAggregationBean>

    @GET("/api/v2/paper/aggregation")
    fun getPaperHome(@Query("stageId") stageId: Int, @Query("subjectId") subjectId: Int): Call<PaperHome>

    /**
     * v4 organization aggregation. getOrganAggregation reaches v3 of this path and decodes
     * OrganContentsBean instead.
     */
    @GET("/api/v4/organization/aggregation")
    fun getOrgAggregation(@Query("stageId") stageId: Int, @Query("subjectId") subjectId: Int): Call<OrgAggregationBean>

    @GET("/api/v3/organization/aggregation")
    fun getOrganAggregation(@Query("stageId") stageId: Int, @Query("subjectId") subjectId: Int): Call<OrganContentsBean>

    // ========== 推荐/热门 ==========
    @GET("/api/v3/top/documents")
    fun getTopDocuments(): Call<List<Document>>

    @GET("/api/v2/top/subjects")
    fun getTopSubjects(): Call<List<SubjectListResult>>

    @GET("/api/v2/top/papers")
    fun getTopPapers(): Call<List<PaperListResult>>

    /**
     * Decodes into List<Album>, as getTopAlbums and getTopThirdParts also do.
     */
    @GET("/api/v3/top/pack-papers")
    fun getTopPackPapers(): Call<List<Album>>

    @GET("/api/v2/top/features")
    fun getTopFeatures(): Call<List<FeatureListResult>>

    @GET("/api/v3/top/albums")
    fun getTopAlbums(): Call<List<Album>>

    @GET("/api/v3/top/third-parts")
    fun getTopThirdParts(): Call<List<Album>>

    /**
     * Shares the documents path with getTopDocuments, but on v2, and decodes ResourceBean instead
     * of Document.
     */
    @GET("/api/v2/top/documents")
    fun getTopResources(): Call<List<ResourceBean>>

    // ========== 文章 ==========
    @GET("/api/v1/article/list")
    fun getArticleList(@QueryMap params: Map<String, String>): Call<ArticleList>

    /**
     * articleId fills the {articleId} path segment while stageId goes in the query, so ids 12 and
     * 3 give /api/v1/article/info/12?stageId=3.
     */
    @GET("/api/v1/article/info/{articleId}")
    fun getArticleInfo(@Path("articleId") articleId: Int, @Query("stageId") stageId: Int): Call<ArticleInfoBean>

    @GET("/api/v1/zhongkao/zuowen")
    fun getZuowenArticles(@QueryMap params: Map<String, String>): Call<ArticleList>

    // ========== 书单 ==========
    @GET("/api/v1/booklist/list")
    fun getBookList(@QueryMap params: Map<String, String>): Call<BookListBean>

    /**
     * The v3 and v2 detail calls both decode into BookListDetailBean. A bookId of 7 produces
     * /api/v3/booklist/info/7.
     */
    @GET("/api/v3/booklist/info/{bookId}")
    fun getBookListDetail(@Path("bookId") bookId: Int): Call<BookListDetailBean>

    @GET("/api/v2/booklist/info/{bookId}")
    fun getBookListDetailV2(@Path("bookId") bookId: Int): Call<BookListDetailBean>

    // ========== 机构 ==========
    @GET("/api/v4/organization/list")
    fun getOrgListV4(@QueryMap params: Map<String, String>): Call<OrgListV4Bean>

    /**
     * The v2 list decodes OrgListBean, while getOrgListV4 reads OrgListV4Bean from the v4 path.
     */
    @GET("/api/v2/organization/list")
    fun getOrgList(@QueryMap params: Map<String, String>): Call<OrgListBean>

    // ========== 活动 ==========
    @GET("/api/v1/activity/dynamic/discover")
    fun getDiscoverActivities(): Call<DiscoverActivitiesBean>

    // ========== 发现 ==========
    @GET("/api/v3/discover/setting")
    fun getDiscoverSettingV3(@Query("stageId") stageId: Int): Call<List<DiscoverDto>>

    /**
     * Adds subjectId to the stageId-only v3 variant; both return List<DiscoverDto>.
     */
    @GET("/api/v4/discover/setting")
    fun getDiscoverSettingV4(
        @Query("stageId") stageId: Int,
        @Query("subjectId") subjectId: Int,
    ): Call<List<DiscoverDto>>

    // ========== 发现频道 ==========
    @GET("/api/v4/discover/channel")
    fun getDiscoverChannels(): Call<List<DiscoverChannelBean>>

    // ========== 消息 ==========
    @GET("/api/v1/message/types")
    fun getMessageTypes(): Call<List<MessageCenterBean>>

    /**
     * The count arrives as a bare Int body. response.body() is null on an unsuccessful status, so
     * Kotlin code reading it must handle null.
     */
    @GET("/api/v1/message/unread-count")
    fun getUnreadMessageCount(): Call<Int>

    @GET("/api/v1/message/list")
    fun getMessageList(
        @QueryMap params: Map<String, String>
    ): Call<MessageListBean>

    /**
     * Declared as a GET with messageId in the query string, so no request body is sent. The
     * Boolean is read from the response body.
     */
    @GET("/api/v1/message/read")
    fun markMessageRead(@Query("messageId") messageId: Int): Call<Boolean>

    // ========== 免费资源 ==========
    @GET("/api/v1/free/albums")
    fun getFreeAlbums(@QueryMap params: Map<String, String>): Call<FreeAlbumsBean>

    /**
     * Mirrors getFreeAlbums: a map built by the caller goes in, and one wrapper bean comes out.
     */
    @GET("/api/v1/free/documents")
    fun getFreeDocuments(@QueryMap params: Map<String, String>): Call<FreeDocumentsBean>
}
