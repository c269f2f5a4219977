/*
 * Declares the Retrofit endpoints shared across the client. They cover reference lists for stages,
 * grades, subjects, regions and filter options, plus search, location, favorites, upload, share,
 * QR code, settings, agreement and feedback. Each method only builds a Call, and no request goes
 * out until the caller runs execute() or enqueue(). A Call can run once, so a retry needs clone().
 * Every path starts with a slash, so Retrofit resolves it against the host of the base URL and
 * discards any path the base URL carries. Several resources exist under two API versions with
 * different result types, so the method chosen fixes both the path and the decoded shape.
 */
package com.soldatix.client.api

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
import com.callalio.bean.SchoolListBean
import com.callalio.bean.SearchAggregateBean
import com.callalio.bean.SearchKeyword
import com.callalio.bean.SearchResultBean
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
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Nothing here has a body: Retrofit.create builds a proxy that turns each annotation into a
 * request. The converter of that Retrofit instance decodes every response into the declared type.
 */
interface CommonApi {
    // ========== 基础数据 ==========
    // 学段
    @GET("/api/v1/mdm/stages")
    fun getStages(@Query("withPrimary") withPrimary: Boolean, @Query("withUnlimited") withUnlimited: Boolean): Call<List<DepartmentBean>>

    // 年级
    @GET("/api/v1/mdm/grades")
    fun getGrades(@Query("stageId") stageId: Int, @Query("withUnlimited") withUnlimited: Boolean): Call<List<GradeBean>>

    // 学科
    @GET("/api/v1/mdm/subjects")
    fun getSubjects(@Query("stageId") stageId: Int, @Query("withUnlimited") withUnlimited: Boolean): Call<List<SubjectBean>>

    // 教材版本
    @GET("/api/v1/mdm/textbookversions")
    fun getTextbookVersions(@QueryMap params: Map<String, String>): Call<List<TextBookVersionBean>>

    // 年份
    @GET("/api/v3/basic/years")
    fun getYears(@Query("withUnlimited") withUnlimited: Boolean): Call<List<FilterBean>>

    // 年份（V1）
    @GET("/api/v1/basic/years")
    fun getYearOptions(@Query("withUnlimited") withUnlimited: Boolean): Call<List<YearBean>>

    // 省份（V1）
    @GET("/api/v1/mdm/provinces")
    fun getProvincesDetailed(
        @Query("withUnlimited") withUnlimited: Boolean,
        @Query("withFullArea") withFullArea: Boolean
    ): Call<List<ProvinceBean>>

    // 城市
    @GET("/api/v1/mdm/cities")
    fun getCities(@Query("provinceId") provinceId: String): Call<Any>

    // 区县
    @GET("/api/v1/mdm/counties")
    fun getCounties(@Query("cityId") cityId: String): Call<Any>

    // 商业等级
    @GET("/api/v3/basic/commercial-level")
    fun getCommercialLevels(
        @Query("withUnlimited") withUnlimited: Boolean,
        @Query("withFree") withFree: Boolean
    ): Call<List<FilterBean>>

    // 价格
    @GET("/api/v1/basic/softprices")
    fun getSoftprices(@Query("withUnlimited") withUnlimited: Boolean): Call<List<SoftpriceBean>>

    // ========== 板块筛选 ==========
    // 板块类型
    @GET("/api/v1/basic/softcates/{softTypeId}")
    fun getSoftcates(
        @Path("softTypeId") softTypeId: Int,
        @Query("stageId") stageId: Int,
        @Query("withUnlimited") withUnlimited: Boolean
    ): Call<List<SoftcateBean>>

    // 文件类型
    @GET("/api/v1/basic/softtypes")
    fun getSofttypes(@Query("stageId") stageId: Int, @Query("withUnlimited") withUnlimited: Boolean): Call<List<SofttypeBean>>

    // 特征类型
    @GET("/api/v2/basic/featuretypes/{departmentId}")
    fun getFeatureTypes(
        @Path("departmentId") departmentId: Int,
        @Query("withUnlimited") withUnlimited: Boolean
    ): Call<List<FeaturetypeBean>>

    // 学科类型
    @GET("/api/v2/basic/subjecttypes/{departmentId}")
    fun getSubjectTypes(
        @Path("departmentId") departmentId: Int,
        @Query("withUnlimited") withUnlimited: Boolean
    ): Call<List<SubjecttypeBean>>

    // 试卷类型
    @GET("/api/v2/basic/papertypes/{departmentId}")
    fun getPaperTypes(
        @Path("departmentId") departmentId: Int,
        @Query("withUnlimited") withUnlimited: Boolean
    ): Call<List<PapertypeBean>>

    // 知识点
    @GET("/api/v1/mdm/knowledgepoints")
    fun getKnowledgePoints(@QueryMap params: Map<String, String>): Call<List<CatalogBean>>

    // 学科类别
    @GET("/api/v2/basic/primary/subject-category")
    fun getSubjectCategories(@Query("withUnlimited") withUnlimited: Boolean): Call<List<SubjectcateBean>>

    // 文档场景
    @GET("/api/v3/basic/document-scenarios")
    fun getDocumentScenarios(
        @QueryMap params: Map<String, String>,
        @Query("withUnlimited") withUnlimited: Boolean
    ): Call<List<FilterBean>>

    // 文档其他筛选参数
    @GET("/api/v3/basic/document-other-params")
    fun getDocumentOtherParams(@QueryMap params: Map<String, String>): Call<List<MultipleFilterBean>>

    // 资源类型
    @GET("/api/v3/basic/resource-types")
    fun getResourceTypes(@Query("withUnlimited") withUnlimited: Boolean): Call<List<FilterBean>>

    // 专辑类型
    @GET("/api/v3/basic/album-types")
    fun getAlbumTypes(@Query("withUnlimited") withUnlimited: Boolean): Call<List<FilterBean>>

    // 专辑其他筛选参数
    @GET("/api/v3/basic/album-other-params")
    fun getAlbumOtherParams(
        @Query("albumTypeId") albumTypeId: String,
        @Query("stageId") stageId: String
    ): Call<List<MultipleFilterBean>>

    // ========== 省市区 ==========
    @GET("/api/v1/mdm/provinces")
    fun getProvinces(): Call<Any>

    /**
     * Returns a single AddressBean for all areas rather than a list, unlike getProvinces,
     * getCities and getCounties, whose untyped Any results the caller must inspect itself. The
     * hash string is URL-encoded by Retrofit and sent as given.
     */
    @GET("/api/v1/mdm/areas/all")
    fun getAllAreas(@Query("hash") hash: String): Call<AddressBean>

    /**
     * Shares the CatalogBean list result with getKnowledgePoints. Each map entry is appended as
     * its own query parameter, and an empty map sends the bare path with no query string.
     */
    @GET("/api/v1/mdm/textbook-catalogs")
    fun getTextbookCatalogs(@QueryMap params: Map<String, String>): Call<List<CatalogBean>>

    // ========== 搜索 ==========
    @GET("/api/v3/search/hotwords")
    fun getHotWords(@Query("subjectId") subjectId: Int, @Query("stageId") stageId: Int): Call<List<String>>

    /**
     * Returns SearchKeyword objects rather than plain strings, the same element type getAdWords
     * returns for its position query.
     */
    @GET("/api/v3/search/jingle")
    fun getJingleKeywords(@Query("position") position: String): Call<List<SearchKeyword>>

    /**
     * The v4 aggregate search decodes into SearchAggregateBean, while aggregateSearch hits v3 and
     * decodes into SearchResultBean, so the two are not interchangeable even when given the same
     * parameter map.
     */
    @GET("/api/v4/search/aggregate")
    fun getSearchAggregate(@QueryMap params: Map<String, String>): Call<SearchAggregateBean>

    /**
     * Callers moving between this and getSearchAggregate must also change the result type they
     * read, since only the version segment of the path differs.
     */
    @GET("/api/v3/search/aggregate")
    fun aggregateSearch(@QueryMap params: Map<String, String>): Call<SearchResultBean>

    /**
     * Sends the parameter as keyword, while the v1 segmentKeywords sends keyWords. Retrofit passes
     * names verbatim, so each method carries its own spelling.
     */
    @GET("/api/v4/search/segment")
    fun segmentKeywordsV4(@Query("keyword") keyword: String): Call<List<String>>

    /**
     * Same parameters and List<String> result as the v3 getHotWords; only the path differs.
     */
    @GET("/api/v4/search/hot-words")
    fun getHotWordsV4(@Query("subjectId") subjectId: Int, @Query("stageId") stageId: Int): Call<List<String>>

    /**
     * The position string is URL-encoded by Retrofit, so a value holding spaces or an ampersand
     * still arrives as one parameter.
     */
    @GET("/api/v4/search/ad-words")
    fun getAdWords(@Query("position") position: String): Call<List<SearchKeyword>>

    /**
     * Uses the parameter name keyWords with a capital W, unlike the v4 segment call.
     */
    @GET("/api/v1/search/segment")
    fun segmentKeywords(@Query("keyWords") keyWords: String): Call<List<String>>

    // ========== 用户定位 ==========
    @GET("/api/v2/lbs/user/nearby")
    fun getNearbyUsers(
        @Query("longitude") longitude: Double,
        @Query("latitude") latitude: Double,
        @Query("index") index: Int,
        @Query("size") size: Int,
    ): Call<NearbyPersonListBean>

    /**
     * Longitude comes before latitude here and in the other nearby calls. Both are Double, so
     * swapped arguments compile and go out unnoticed. With Retrofit's default string conversion
     * each is written by Double.toString, so 116.4 stays 116.4 but 0.0001 becomes 1.0E-4.
     */
    @GET("/api/v2/lbs/document/nearby-view")
    fun getNearbyViews(
        @Query("longitude") longitude: Double,
        @Query("latitude") latitude: Double,
        @Query("index") index: Int,
        @Query("size") size: Int,
    ): Call<NearbyViewListBean>

    /**
     * Adds documentId and withSchool to the same location and paging parameters as the other
     * nearby calls. withSchool is written as the text true or false.
     */
    @GET("/api/v2/lbs/document/nearby-view-user")
    fun getNearbyViewUsers(
        @Query("longitude") longitude: Double,
        @Query("latitude") latitude: Double,
        @Query("documentId") documentId: Int,
        @Query("withSchool") withSchool: Boolean,
        @Query("index") index: Int,
        @Query("size") size: Int,
    ): Call<NearbyPersonListBean>

    /**
     * The NearbyInfoBean is serialized into the request body by the configured converter. The
     * Boolean comes from the response body, and response.body() is null when the status is
     * unsuccessful.
     */
    @POST("/api/v2/lbs/user/update")
    fun updateNearbyInfo(@Body body: NearbyInfoBean): Call<Boolean>

    /**
     * Posts the same NearbyInfoBean body type as updateNearbyInfo, but to the document view path
     * instead of the user update path.
     */
    @POST("/api/v2/lbs/document/view")
    fun recordDocumentView(@Body body: NearbyInfoBean): Call<Boolean>

    // ========== 收藏 ==========
    @GET("/api/v4/collect/list")
    fun getCollectList(@QueryMap params: Map<String, String>): Call<CollectBean>

    /**
     * Takes the same map and returns the same CollectBean as getCollectList, which targets the v4
     * path instead.
     */
    @GET("/api/v3/collect/list")
    fun getCollectListV3(@QueryMap params: Map<String, String>): Call<CollectBean>

    // ========== 文件上传 ==========
    @Multipart
    @POST("/api/v1/file/uploads")
    fun uploadFiles(@Part parts: List<MultipartBody.Part>): Call<List<UploadFileBean>>

    // ========== 分享 ==========
    @GET("/api/v1/share/info")
    fun getShareInfo(@QueryMap params: Map<String, String>): Call<ShareInfoBean>

    // ========== 二维码 ==========
    @POST("/api/v1/qr-code/analysis")
    fun analyzeQrCode(@Body body: AnalysisBean): Call<LinkBean>

    // ========== 中考 ==========
    @GET("/api/v1/zhongkao/years")
    fun getZhongkaoYears(@Query("withUnlimited") withUnlimited: Boolean): Call<List<YearBean>>

    // ========== 设置 ==========
    @GET("/api/v1/setting/app-sdk-setting")
    fun getAppSdkSetting(): Call<AppSdkSettingBean>

    /**
     * Decodes into a single SchoolListBean wrapper rather than a bare list. Every query key comes
     * from the map, since Retrofit adds none of its own.
     */
    @GET("/api/v2/school/list")
    fun getSchoolList(@QueryMap params: Map<String, String>): Call<SchoolListBean>

    /**
     * Decodes a single StudyingPhase object from whatever keys the map carries.
     */
    @GET("/api/v2/category/info")
    fun getCategoryInfo(@QueryMap params: Map<String, String>): Call<StudyingPhase>
    // ========== 协议 ==========
    @GET("/api/v1/agreement/version")
    fun getAgreementVersion(): Call<AgreementVersionBean>

    // ========== 反馈 ==========
    @GET("/api/v1/question/config")
    fun getFeedbackConfig(): Call<List<FeedbackTypeBean>>

    /**
     * Posts a FeedbackSubmitBody serialized by the converter and returns the Boolean decoded from
     * the response body, which is null on an unsuccessful status.
     */
    @POST("/api/v1/question/save")
    fun submitFeedback(@Body body: FeedbackSubmitBody): Call<Boolean>

    /**
     * Reads back one FeedbackListBean wrapper, with any paging or filter keys supplied through the
     * map.
     */
    @GET("/api/v1/question/list")
    fun getFeedbackList(@QueryMap params: Map<String, String>): Call<FeedbackListBean>
}
