package com.soldatix.client.api

import com.callalio.bean.Album
import com.callalio.bean.CollectPostBody
import com.callalio.bean.CollectResponseBean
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
import com.callalio.bean.ResourceBean
import com.callalio.bean.ResourceCashBean
import com.callalio.bean.ResourceFeatureBean
import com.callalio.bean.ResourceInfoBean
import com.callalio.bean.ResourcePayInfoBean
import com.callalio.bean.ResourcePreviewBean
import com.callalio.bean.ResourceVideoBean
import com.callalio.bean.SearchResourceBean
import com.callalio.bean.TopicListBean
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 文档/资源相关API
 */
interface DocumentApi {

    // ==================== 旧版API ====================

    /**
     * 获取软件预览信息
     */
    @GET("/api/v2/soft/preview")
    fun getSoftPreview(
        @Query("softId") softId: Int,
        @Query("stageId") stageId: Int,
        @Query("fullPreview") fullPreview: Boolean
    ): Call<ResourcePreviewBean>

    /**
     * 获取视频预览
     */
    @GET("/api/v1/soft/video/preview")
    fun getSoftVideoPreview(
        @Query("softId") softId: Int,
        @Query("stageId") stageId: Int
    ): Call<ResourceVideoBean>

    /**
     * 获取视频预览（使用mediaKey）
     */
    @GET("/api/v1/soft/compoundvideopreview")
    fun getCompoundVideoPreview(
        @Query("mediaKey") mediaKey: String
    ): Call<ResourceVideoBean>

    /**
     * 获取软件支付信息
     */
    @GET("/api/v1/soft/getsoftpayinfo")
    fun getSoftPayInfo(
        @Query("softId") softId: Int
    ): Call<ResourcePayInfoBean>

    /**
     * 点赞软件
     */
    @POST("/api/v1/soft/praise")
    fun praiseSoft(@Body body: PraisePostBody): Call<CollectResponseBean>

    /**
     * 获取自定义标签信息
     */
    @GET("/api/v1/custom/info/{labelId}")
    fun getCustomInfo(
        @Path("labelId") labelId: Int
    ): Call<CustomInfoBean>

    /**
     * 获取自定义专题详情
     */
    @GET("/api/v1/custom/info/{labelId}")
    fun getCustomTopicDetail(
        @Path("labelId") labelId: Int
    ): Call<CustomTopicDetailBean>

    /**
     * 获取视频预览列表
     */
    @GET("/api/v1/soft/video/preview")
    fun getVideoPreviewList(
        @Query("softId") softId: Int,
        @Query("fileAddress") fileAddress: String,
        @Query("fullPreview") fullPreview: Boolean
    ): Call<List<ResourcePreviewBean>>

    /**
     * 获取专题列表
     */
    @GET("/api/v1/topic/list")
    fun getTopicList(@QueryMap params: Map<String, String>): Call<TopicListBean>

    /**
     * 获取高考作文
     */
    @GET("/api/v1/gaokao/zuowen")
    fun getCompositions(): Call<List<CompositionBean>>

    /**
     * 获取高考设置
     */
    @GET("/api/v1/gaokao/setting")
    fun getGaokaoSetting(): Call<CollegeEntranceExamSettingBean>

    /**
     * 根据年份获取真题
     */
    @GET("/api/v1/gaokao/paper/{year}")
    fun getRealQuestionsByYear(
        @Path("year") year: String
    ): Call<List<RealQuestionBean>>

    /**
     * 获取实时价格
     */
    @GET("/api/v1/soft/intimeprice/{softId}")
    fun getInTimePrice(
        @Path("softId") softId: Int
    ): Call<ResourceCashBean>

    // ==================== 新版API ====================

    /**
     * 获取文档列表
     */
    @GET("/api/v4/document/list")
    fun getDocumentList(@QueryMap params: Map<String, String>): Call<DocumentListBean>

    /**
     * 获取文档信息
     */
    @GET("/api/v3/document/info/{softId}")
    fun getDocumentInfo(
        @Path("softId") softId: Int,
        @Query("stageId") stageId: Int,
        @Query("withPayInfo") withPayInfo: Boolean,
        @Query("withInTimePrice") withInTimePrice: Boolean
    ): Call<ResourceInfoBean>

    /**
     * 获取文档预览(新版)
     */
    @GET("/api/v3/document/preview")
    fun getDocumentPreview(
        @Query("documentId") documentId: String,
        @Query("fullPreview") fullPreview: Boolean
    ): Call<ResourcePreviewBean>

    /**
     * 获取视频预览(新版)
     */
    @GET("/api/v3/document/video/preview")
    fun getDocumentVideoPreview(
        @Query("documentId") documentId: String
    ): Call<ResourceVideoBean>

    /**
     * 获取下载地址
     */
    @GET("/api/v3/document/download")
    fun getDownloadAddresses(
        @Query("softIds") softIds: String,
        @Query("stageId") stageId: Int
    ): Call<List<DownloadAddressBean>>

    /**
     * 收藏软件
     */
    @POST("/api/v3/collect/add")
    fun addCollect(@Body body: CollectPostBody): Call<CollectResponseBean>

    /**
     * 取消收藏
     */
    @HTTP(method = "DELETE", path = "/api/v3/collect/cancel", hasBody = true)
    fun cancelCollect(@Body body: CollectPostBody): Call<CollectResponseBean>

    /**
     * 获取文档所属专辑
     */
    @GET("/api/v4/document/albums")
    fun getDocumentAlbums(@Query("documentId") documentId: String): Call<List<Album>>

    /**
     * 获取推荐文档列表(v4)
     */
    @GET("/api/v4/document/recommend")
    fun getRecommendedDocuments(
        @QueryMap params: Map<String, String>
    ): Call<List<Document>>

    /**
     * 获取推荐资源
     */
    @GET("/api/v3/document/recommend")
    fun getRecommendedResources(
        @QueryMap params: Map<String, String>
    ): Call<List<ResourceBean>>

    /**
     * 获取推荐资源
     */
    @GET("/api/v3/document/recommend")
    fun getRecommendedResourceList(
        @QueryMap params: Map<String, String>
    ): Call<List<ResourceBean>>

    /**
     * 记录文档点击
     */
    @POST("/api/v3/document/hit/{softId}")
    fun recordDocumentHit(
        @Path("softId") softId: Int,
        @Query("stageId") stageId: Int
    ): Call<Boolean>

    /**
     * 搜索文档
     */
    @GET("/api/v3/document/list")
    fun searchDocuments(@QueryMap params: Map<String, String>): Call<SearchResourceBean>

    /**
     * 获取文档特性和学科
     */
    @GET("/api/v3/document/featureandsubject")
    fun getFeatureAndSubject(
        @Query("softId") softId: Int,
        @Query("stageId") stageId: Int
    ): Call<ResourceFeatureBean>

    /**
     * 请求training接口，返回下载地址
     */
    @POST("/api/v3/document/training")
    fun submitTraining(@Body body: Map<String, String>): Call<DownloadAddressBean>

    /**
     * 点赞文档(v3)
     */
    @POST("/api/v3/praise/document")
    fun praiseDocument(@Body body: PraisePostBody): Call<Boolean>

    // ==================== 文档API (v4) ====================

    /**
     * 添加文档收藏
     */
    @POST("/api/v4/collect/collect")
    fun collectDocument(@Body params: CollectPostBody): Call<Boolean>

    /**
     * 取消文档收藏
     */
    @HTTP(method = "DELETE", path = "/api/v4/collect/collect", hasBody = true)
    fun cancelCollectV4(@Body params: CollectPostBody): Call<Boolean>

    /**
     * 记录文档点击(v4)
     */
    @POST("/api/v4/document/hit/{documentId}")
    fun hitDocumentV4(@Path("documentId") documentId: String): Call<Boolean>

    /**
     * 获取文档信息(v4)
     */
    @GET("/api/v4/document/info/{documentId}")
    fun getDocumentInfoV4(
        @Path("documentId") documentId: String,
        @Query("withIdentity") withIdentity: Boolean,
        @Query("withInTimePrice") withInTimePrice: Boolean,
        @Query("withPayInfo") withPayInfo: Boolean
    ): Call<DocumentInfoBean>

    /**
     * 获取文档文本
     */
    @GET("/api/v4/document/text/{documentId}")
    fun getDocumentText(@Path("documentId") documentId: String): Call<Any>

    /**
     * 根据文档id获取文档下载地址(v4)
     */
    @GET("/api/v4/document/download")
    fun getDocumentDownloadsV4(@Query("documentIds") documentIds: String): Call<List<DownloadAddressBean>>

    /**
     * 请求training接口，返回下载地址(v4)
     */
    @POST("/api/v4/document/training")
    fun submitTrainingV4(@Body data: Map<String, String>): Call<DownloadAddressBean>
}
