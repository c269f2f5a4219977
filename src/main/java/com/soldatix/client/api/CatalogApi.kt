package com.soldatix.client.api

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
import com.callalio.bean.SubjectInfoBean
import com.callalio.bean.SubjectListBean
import com.callalio.bean.SubjectListResult
import com.callalio.bean.SubjectResourcesBean
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 专辑/特色/学科/试卷目录相关API
 */
interface CatalogApi {

    // ==================== 专辑 ====================

    /**
     * 获取专辑详情
     */
    @GET("/api/v1/album/info/{albumId}")
    fun getAlbumInfo(@Path("albumId") albumId: Int): Call<AlbumInfoBean>

    /**
     * 获取专辑列表
     */
    @GET("/api/v1/album/list")
    fun getAlbumList(@QueryMap params: Map<String, String>): Call<AlbumListBean>

    /**
     * 获取推荐专辑列表
     */
    @GET("/api/v1/album/recommend")
    fun getRecommendedAlbums(@QueryMap params: Map<String, String>): Call<List<Album>>

    /**
     * 获取最近专辑列表
     */
    @GET("/api/v1/album/recent")
    fun getRecentAlbums(@QueryMap params: Map<String, String>): Call<AlbumRecentBean>

    /**
     * 获取专辑资源列表
     */
    @GET("/api/v1/album/resources")
    fun getAlbumResources(@QueryMap params: Map<String, String>): Call<AlbumResourcesBean>

    /**
     * 专辑点击
     */
    @POST("/api/v1/album/hit/{albumId}")
    fun hitAlbum(@Path("albumId") albumId: Int): Call<Boolean>

    // ==================== 特色目录 ====================

    /**
     * 获取特色目录信息
     */
    @GET("/api/v4/feature/info/{featureId}")
    fun getFeatureInfo(@Path("featureId") featureId: Int): Call<FeatureInfoBean>

    /**
     * 获取特色目录列表
     */
    @GET("/api/v4/feature/list")
    fun getFeatureList(@QueryMap params: Map<String, String>): Call<FeatureListBean>

    /**
     * 获取推荐特色目录
     */
    @GET("/api/v4/feature/recommend")
    fun getRecommendedFeatures(@QueryMap params: Map<String, String>): Call<List<FeatureListResult>>

    /**
     * 获取特色目录资源列表
     */
    @GET("/api/v4/feature/resources")
    fun getFeatureResources(@QueryMap params: Map<String, String>): Call<FeatureResourcesBean>

    /**
     * 特色目录点击
     */
    @POST("/api/v4/feature/hit/{featureId}")
    fun hitFeature(@Path("featureId") featureId: Int): Call<Boolean>

    // ==================== 学科目录 ====================

    /**
     * 获取学科信息
     */
    @GET("/api/v3/subjects/info/{subjectId}")
    fun getSubjectInfo(
        @Path("subjectId") subjectId: Int,
        @Query("stageId") stageId: Int
    ): Call<SubjectInfoBean>

    /**
     * 获取学科列表
     */
    @GET("/api/v3/subjects/list")
    fun getSubjectList(@QueryMap params: Map<String, String>): Call<SubjectListBean>

    /**
     * 获取推荐学科列表
     */
    @GET("/api/v3/subjects/recommend")
    fun getRecommendedSubjects(@QueryMap params: Map<String, String>): Call<List<SubjectListResult>>

    /**
     * 获取最近学科列表
     */
    @GET("/api/v3/subjects/recent")
    fun getRecentSubjects(@QueryMap params: Map<String, String>): Call<SubjectListBean>

    /**
     * 获取学科资源列表
     */
    @GET("/api/v3/subjects/resources")
    fun getSubjectResources(@QueryMap params: Map<String, String>): Call<SubjectResourcesBean>

    /**
     * 学科点击
     */
    @POST("/api/v3/subjects/hit/{subjectId}")
    fun hitSubject(
        @Path("subjectId") subjectId: Int,
        @Query("stageId") stageId: Int
    ): Call<Boolean>

    // ==================== 试卷 ====================

    /**
     * 获取试卷信息
     */
    @GET("/api/v3/paper/info/{paperId}")
    fun getPaperInfo(@Path("paperId") paperId: Int): Call<PaperInfoBean>

    /**
     * 获取试卷列表
     */
    @GET("/api/v3/paper/list")
    fun getPaperList(@QueryMap params: Map<String, String>): Call<PaperListBean>

    /**
     * 获取推荐试卷列表
     */
    @GET("/api/v3/paper/recommend")
    fun getRecommendedPapers(@QueryMap params: Map<String, String>): Call<List<PaperListResult>>

    /**
     * 试卷点击
     */
    @POST("/api/v1/paper/hit/{paperId}")
    fun hitPaper(@Path("paperId") paperId: Int): Call<Boolean>
}
